/*
 * Contract for one group of items in a multi-tab floor. Each position-based getter reads one item,
 * for positions from 0 to getListSize() minus 1.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 多tab楼层的一个分组（一个tab下的item列表）。position 为分组内的下标。
 */
public interface IDolphinGroupEntity {
    String getGroupId();

    int getListSize();

    DolphinExtendEntity getDolphinExtendEntity(int position);

    DecorationData getDecorationData(int position);

    boolean isRowTwoType(int position);

    String getItemViewStyle(int position);
}
