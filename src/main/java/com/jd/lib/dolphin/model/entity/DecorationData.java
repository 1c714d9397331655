/*
 * Holds an item's spacing and optional background fill; the constructor sets every field except
 * sameColor.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 一个 item 四周的间距（像素）；hasBackground 为 true 时间距以 backgroundColor 填充
 */
public class DecorationData {
    public boolean hasBackground;
    public String backgroundColor;
    public int left;
    public int top;
    public int right;
    public int bottom;
    /**
     * The constructor never sets sameColor, so it stays 0 until it is assigned directly.
     */
    public int sameColor;   //楼层同色配置

    public DecorationData(boolean hasBackground, String backgroundColor, int left, int top, int right, int bottom) {
        this.hasBackground = hasBackground;
        this.backgroundColor = backgroundColor;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
