/*
 * Feed floor content as ProductTabEntity tabs, each of which can also serve as an item group.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.entity.ProductTabEntity;

import java.util.List;

/**
 * 信息流楼层内容：每个 tab 带着它的 item
 */
public class FeedFloorBean {
    public List<ProductTabEntity> tabList;
}
