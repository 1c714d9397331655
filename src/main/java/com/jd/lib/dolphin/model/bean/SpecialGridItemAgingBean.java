/*
 * Holder of one time stage. The getters return both millisecond values unchanged, and the ids and
 * goods list are read as fields.
 */
package com.jd.lib.dolphin.model.bean;

import java.util.List;

/**
 * 特殊宫格的一个时段：结束时间（毫秒）、服务端给出的剩余时间（毫秒）和该时段的商品
 */
public class SpecialGridItemAgingBean {
    public long timeEnd;
    public long remainEndTime;
    public String groupId;
    public String stageId;
    public List<DolphinGoodsBean> productInfoList;

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getRemainEndTime() {
        return remainEndTime;
    }
}
