package com.jd.lib.dolphin.model.entity;

/**
 * 按楼层下发的更新数据
 */
public class FloorData {
}
