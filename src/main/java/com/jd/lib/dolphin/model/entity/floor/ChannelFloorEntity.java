/*
 * Channel floor: column and row counts, a scroll bar flag string and the channel images.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.entity.PicEntity;

import java.util.List;

/**
 * 频道楼层
 */
public class ChannelFloorEntity {
    public int columnCount;
    public int rowCount;
    public String showScrollBar;
    public List<PicEntity> channels;
}
