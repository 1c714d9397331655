/*
 * Data holder for one rotating product. The getters return the fields unchanged, and
 * showGoodsImageOnly has no accessor, so it is read directly.
 */
package com.jd.lib.dolphin.model.bean;

/**
 * 轮播商品：图片、价格和原价；showGoodsImageOnly 为 1 时只显示图片
 */
public class DolphinGoodsBean {
    public String imageUrl;
    public String price;
    public String originalPrice;
    public int showGoodsImageOnly;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
