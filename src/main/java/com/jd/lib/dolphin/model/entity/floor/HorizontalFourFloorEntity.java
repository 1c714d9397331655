/*
 * Four-grid floor: the product data list and one jump for the whole floor.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.SkuDataBean;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 四宫格楼层
 */
public class HorizontalFourFloorEntity {
    public List<SkuDataBean> datas;
    public JumpEntity jump;
}
