/*
 * Holds the products of a horizontal list floor as ProductEntity items.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.entity.ProductEntity;

import java.util.List;

/**
 * 横向商品列表楼层内容
 */
public class HorizontalListFloorBean {
    public List<ProductEntity> productInfoList;
}
