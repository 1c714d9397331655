package com.jd.lib.dolphin.model.entity;

/**
 * 楼层锚点
 */
public class AnchorEntity {
}
