/*
 * Wraps a title floor's content bean with its three titles.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.floor.TitleFloorBean;

/**
 * 标题楼层
 */
public class TitleFloorEntity {
    public TitleFloorBean titleFloor;
}
