package com.jd.lib.dolphin.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 浮层：type 为 "1" 时为浮动入口，否则为浮动图片
 */
public class DolphinFloatEntity {
    public String type;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public JumpEntity jump;
}
