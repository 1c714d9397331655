/*
 * Holds a medal floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 勋章楼层
 */
public class MedalFloorEntity {
    public Object medalBean;
}
