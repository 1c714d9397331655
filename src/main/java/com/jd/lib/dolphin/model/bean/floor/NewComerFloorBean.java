/*
 * Holds the newcomer gift floor's title, image URL and alert flag string.
 */
package com.jd.lib.dolphin.model.bean.floor;

/**
 * 新人礼包楼层内容；alert 为 "1" 时弹出新人弹窗
 */
public class NewComerFloorBean {
    public String alert;
    public String title;
    public String imgUrl;
}
