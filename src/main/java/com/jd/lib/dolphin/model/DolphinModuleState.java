/*
 * Plain holder of one page's state with public fields and no logic. The page info starts as a
 * fresh empty object, while the engine stays null until assigned.
 */
package com.jd.lib.dolphin.model;

import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.model.entity.DolphinPageInfo;

/**
 * 页面状态：一个页面（dolphinId）的解析进度和记录的位置
 */
public class DolphinModuleState {
    public String dolphinId;
    public DolphinPageInfo dolphinPageInfo = new DolphinPageInfo();
    public DolphinEngine dolphinEngine;

    // 底部tab、顶部tab、头部导航已解析时不再重复处理
    public boolean hasParseBottomNav;
    public boolean hasParseTopNav;
    public boolean hasParseHeadNav;

    // 至少一个楼层合并了内容
    public boolean isFloorExist;

    // 页面隐藏时记录的位置
    public int currenIndex;
}
