/*
 * Bottom tab bar data: the tabs, the selected tab index, a nav style, background settings and
 * where the data came from.
 */
package com.jd.lib.dolphin.model.entity;

import java.util.List;

/**
 * 底部tab栏
 */
public class DolphinBottomNavEntity {
    public List<NavigationEntity> tabList;
    public int footTabIndex;
    public int footTabNavStyle;
    public double horizontalPositionReservation;
    public String tabBackgroundColor;
    public String tabBackgroundImgUrl;
    public String dataFrom;   //cache 或 service

    /**
     * The setter stores the given list reference; later changes to that list show through here.
     */
    public void setTabList(List<NavigationEntity> tabList) {
        this.tabList = tabList;
    }

    public void setFootTabIndex(int footTabIndex) {
        this.footTabIndex = footTabIndex;
    }
}
