package com.jd.lib.dolphin.model.entity;

/**
 * 楼层关心的用户数据
 */
public class UserDataEntity {
}
