/*
 * Holds a flex floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.flex;

/**
 * 动态布局楼层
 */
public class FlexFloorEntity {
    public Object flexFloorBean;
}
