/*
 * Holds a grid floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 宫格楼层
 */
public class CommonGridFloorEntity {
    public Object gridFloorBean;
}
