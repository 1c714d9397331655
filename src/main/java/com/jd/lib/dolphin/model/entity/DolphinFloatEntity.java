/*
 * Float layer data: an image URL, its width and height, and the jump it triggers.
 */
package com.jd.lib.dolphin.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 浮层：列表中第一个为浮动入口，第二个为浮动图片
 */
public class DolphinFloatEntity {
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public JumpEntity jump;
}
