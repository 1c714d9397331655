/*
 * A product with a picture URL and a stage status, plus the shared binding fields.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 商品
 */
public class ProductEntity extends DolphinExtendEntity {
    public String pictureUrl;
    public String pStatus;   //所在时段的状态
}
