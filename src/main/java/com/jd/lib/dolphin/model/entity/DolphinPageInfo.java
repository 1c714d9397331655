/*
 * Page-level settings: the page id, the first tab's activity id, background and title colors, and
 * the two-column flag read through isStagger.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 页面信息，由页面的所有楼层共享
 */
public class DolphinPageInfo {
    public String dolphinId;
    public String firstTabActivityId;
    public String pageBgColor;
    public String titleName;
    public String titleBgColor;
    // 页面含双列信息流时为 true，列表按两列瀑布流排列
    public boolean stagger;

    public boolean isStagger() {
        return stagger;
    }
}
