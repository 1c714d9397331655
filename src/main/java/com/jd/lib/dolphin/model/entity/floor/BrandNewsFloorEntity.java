/*
 * Holds a brand news floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 品牌资讯楼层
 */
public class BrandNewsFloorEntity {
    public Object brandNewsFloorBean;
}
