/*
 * Holds a high quality floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 优选楼层
 */
public class HighQualityFloorEntity {
    public Object highQualityFloorBean;
}
