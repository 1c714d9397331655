/*
 * Holds a four-grid floor's products as SkuDataBean items, plus one jump for the whole floor.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.bean.SkuDataBean;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 四宫格楼层内容：商品和整个楼层的跳转
 */
public class HorizontalFourGridFloorBean {
    public List<SkuDataBean> items;
    public JumpEntity jump;
}
