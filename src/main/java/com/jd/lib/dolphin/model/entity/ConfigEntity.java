/*
 * Adds picture size, picture style and a subtitle to the shared binding data of a floor config.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 楼层配置信息
 */
public class ConfigEntity extends DolphinExtendEntity {
    public int picHeight;
    public int picWidth;
    public String subTitle;
    public String picStyle;
}
