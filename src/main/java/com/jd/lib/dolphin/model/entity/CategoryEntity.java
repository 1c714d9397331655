package com.jd.lib.dolphin.model.entity;

/**
 * 楼层分类
 */
public class CategoryEntity {
}
