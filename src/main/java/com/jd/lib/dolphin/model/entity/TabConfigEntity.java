/*
 * Holds tab style values as public fields with no logic; as a DolphinExtendEntity it can go
 * wherever the module takes one.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * tab样式配置（顶部tab和楼层tab）
 */
public class TabConfigEntity extends DolphinExtendEntity {
    public String styleId;
    public String tabStyle;
    public String tabBgColor;
    public String color;
    public String selectColor;
    public String unSelectColor;
    public String lineColor;
    public String tabSliderColor;
    public String tabSliderShow;
    public String immersedSelectedColor;
    public String immersedUnSelectColor;
    public String immersedTabSliderColor;
    /**
     * An unset size stays 0, Java's default for an int field.
     */
    public int selectedFontSize;
    public int unselectFontSize;
    public String selectedBold;
    public String unselectBold;
    public String showActiveIcon;
}
