/*
 * Holds a channel floor's content as a list of channel images.
 */
package com.jd.lib.dolphin.model.bean.floor;

import com.jd.lib.dolphin.model.entity.PicEntity;

import java.util.List;

/**
 * 频道楼层内容
 */
public class ChannelFloorBean {
    public List<PicEntity> channels;
}
