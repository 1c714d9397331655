/*
 * Holds a hotspot floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 热区楼层
 */
public class HotspotFloorEntity {
    public Object hotspotFloorBean;
}
