/*
 * Holds a title floor's three texts: the main title, the subtitle and the description title.
 */
package com.jd.lib.dolphin.model.bean.floor;

/**
 * 标题楼层内容
 */
public class TitleFloorBean {
    public String mainTitle;
    public String subTitle;
    public String desTitle;
}
