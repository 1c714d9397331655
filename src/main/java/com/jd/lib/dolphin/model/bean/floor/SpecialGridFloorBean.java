/*
 * Holds the items of a special grid floor as SpecialGridFloorItemBean entries.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.bean.SpecialGridFloorItemBean;

import java.util.List;

/**
 * 特殊宫格楼层内容
 */
public class SpecialGridFloorBean {
    public List<SpecialGridFloorItemBean> items;
}
