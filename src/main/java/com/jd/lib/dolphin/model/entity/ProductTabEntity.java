/*
 * A tab that also serves as an item group. All the group getters look up itemList through one
 * bounds-checked helper, so a position out of range yields null or false rather than an exception.
 * Second-level tabs are read the same way through getSecondTab.
 */
package com.jd.lib.dolphin.model.entity;

import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;

import java.util.List;

/**
 * 楼层的一个tab，同时是该tab下item的分组
 */
public class ProductTabEntity implements IDolphinGroupEntity {
    public String name;
    public String groupId;
    public String srvId;
    public String srv;
    public String stageStatus;
    public List<ProductTabEntity> secondTabList;
    public List<FeedsFloorEntity> itemList;

    public String getSrv() {
        return srv;
    }

    public ProductTabEntity getSecondTab(int position) {
        // Example: with two second-level tabs, positions 0 and 1 return a tab, while -1 and 2
        // return null.
        if (secondTabList == null || position < 0 || position >= secondTabList.size()) {
            return null;
        }
        return secondTabList.get(position);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public int getListSize() {
        // A null itemList counts as empty, so the group reports size 0.
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public DolphinExtendEntity getDolphinExtendEntity(int position) {
        return getItem(position);
    }

    @Override
    public DecorationData getDecorationData(int position) {
        FeedsFloorEntity item = getItem(position);
        return item != null ? item.pDecoration : null;
    }

    @Override
    public boolean isRowTwoType(int position) {
        FeedsFloorEntity item = getItem(position);
        // A missing item counts as full width, so the result is false.
        return item != null && item.pIsRowTwoType;
    }

    @Override
    public String getItemViewStyle(int position) {
        FeedsFloorEntity item = getItem(position);
        return item != null ? item.pTemplateAndStyleId : null;
    }

    private FeedsFloorEntity getItem(int position) {
        // Example: with 3 items, positions 0 to 2 return the item, while -1 and 3 return null.
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        }
        return itemList.get(position);
    }
}
