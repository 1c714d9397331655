/*
 * One tab's name, style, size, light and dark icons, tab images and jump.
 */
package com.jd.lib.dolphin.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 一个顶部或底部tab
 */
public class NavigationEntity {
    public String name;
    public String styleId;
    public int width;
    public int height;
    public String normalIcon;
    public String selectedIcon;
    public String darknormalIcon;
    public String darkselectedIcon;
    public String tabDefaultImage;
    public String tabSelectedImage;
    public JumpEntity jump;

    /**
     * 跳转目标类型；没有跳转时为 null
     */
    public String getDes() {
        // When a jump is present, returns its des field as stored, which may itself be null.
        return jump != null ? jump.des : null;
    }
}
