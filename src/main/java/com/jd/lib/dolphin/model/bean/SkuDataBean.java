/*
 * Plain data holder of four public strings for one grid product.
 */
package com.jd.lib.dolphin.model.bean;

/**
 * 四宫格中的一个商品
 */
public class SkuDataBean {
    public String image;
    public String logo;
    public String skuId;
    public String groupId;
}
