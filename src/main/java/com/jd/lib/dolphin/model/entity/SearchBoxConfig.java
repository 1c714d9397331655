/*
 * Public fields only, with no logic; callers fill and read them directly.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 搜索框配置：标题图样式与图片，以及搜索栏的提示语、右侧入口和背景色
 */
public class SearchBoxConfig {
    public int searchBoxStyle;
    public String imgUrl;
    public String placeHolder;
    public IconEntranceEntity iconEntrance;
    public String backgroundColor;
}
