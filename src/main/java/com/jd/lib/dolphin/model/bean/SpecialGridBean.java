/*
 * setItems stores the given list reference itself, so later changes to that list show through
 * items.
 */
package com.jd.lib.dolphin.model.bean;

import java.util.List;

/**
 * 特殊宫格节点当前时段展示的商品
 */
public class SpecialGridBean {
    public List<DolphinGoodsBean> items;

    public void setItems(List<DolphinGoodsBean> items) {
        this.items = items;
    }
}
