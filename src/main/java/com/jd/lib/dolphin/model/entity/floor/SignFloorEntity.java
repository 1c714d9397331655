/*
 * Holds a sign floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 签到楼层
 */
public class SignFloorEntity {
    public Object signFloor;
}
