/*
 * One special grid node: its index, its jump, its group and stage ids, the stages after the
 * current one, and timing values for the current stage.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.SpecialGridBean;
import com.jd.lib.dolphin.model.bean.SpecialGridItemAgingBean;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 特殊宫格的一个节点：当前时段及其后的时段
 */
public class SpecialGridFloorItemEntity {
    public int index;
    public JumpEntity jump;
    public List<SpecialGridItemAgingBean> agingBeans;
    public long timeMillis;   //当前时段结束时间
    public long timeRemain;   //当前时段剩余时间
    public String groupId;
    public String stageId;
    public SpecialGridBean specialGridBean;
}
