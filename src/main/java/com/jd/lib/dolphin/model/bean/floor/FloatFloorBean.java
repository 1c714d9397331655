/*
 * Holds a float floor's layers as a list of DolphinFloatEntity, read by position.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;

import java.util.List;

/**
 * 浮层内容
 */
public class FloatFloorBean {
    public List<DolphinFloatEntity> floatLayerList;
}
