package com.jd.lib.dolphin.model.entity;

/**
 * 楼层文案
 */
public class ContentEntity {
}
