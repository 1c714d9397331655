/*
 * Holds the entrance icon's image URL and the jump it triggers.
 */
package com.jd.lib.dolphin.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 搜索框右侧的入口图标
 */
public class IconEntranceEntity {
    public String iconUrl;
    public JumpEntity jump;
}
