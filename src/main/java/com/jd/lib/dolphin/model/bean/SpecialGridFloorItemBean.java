/*
 * Plain holder of one grid entry: its node index, jump target and time stages.
 */
package com.jd.lib.dolphin.model.bean;

import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 特殊宫格的一项内容：index 指向楼层配置中的节点，stageInfoList 为该节点的时段
 */
public class SpecialGridFloorItemBean {
    public int index;
    public JumpEntity jump;
    public List<SpecialGridItemAgingBean> stageInfoList;
}
