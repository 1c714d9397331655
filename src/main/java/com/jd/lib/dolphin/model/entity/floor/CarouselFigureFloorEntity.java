/*
 * Carousel floor: a style type string, a default theme color and the banner images.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.entity.PicEntity;

import java.util.List;

/**
 * 轮播图楼层
 */
public class CarouselFigureFloorEntity {
    public String type;                //轮播样式
    public String themeDefaultColor;
    public List<PicEntity> banners;
}
