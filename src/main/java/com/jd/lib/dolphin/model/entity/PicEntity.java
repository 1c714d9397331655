package com.jd.lib.dolphin.model.entity;

/**
 * 图片（广告图、轮播图、频道）
 */
public class PicEntity extends DolphinExtendEntity {
}
