/*
 * Wraps a horizontal list floor's content bean.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.floor.HorizontalListFloorBean;

/**
 * 横向商品列表楼层
 */
public class HorizontalListFloorEntity {
    public HorizontalListFloorBean horizontalListFloorBean;
}
