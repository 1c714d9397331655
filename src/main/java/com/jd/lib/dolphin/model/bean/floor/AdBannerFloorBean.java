/*
 * Holds the banner images of a carousel floor's content, one PicEntity per banner.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.entity.PicEntity;

import java.util.List;

/**
 * 轮播图楼层内容
 */
public class AdBannerFloorBean {
    public List<PicEntity> banners;
}
