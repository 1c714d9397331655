/*
 * Infinite feed floor built on FloorEntity. parseData marks it as a multi-tab floor whose row type
 * depends on position. handleData must then run when the feed tabs arrive: it turns each tab into
 * a group, fills each item's tab, position and style fields, and applies the checked tab again.
 * The item count and the entity at each position are then read from whichever group is currently
 * selected, with pFirstProductPosition as the adapter offset of the first item row.
 */
package com.jd.lib.dolphin.model.entity;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限下拉信息流楼层：一行tab，其下为选中tab的item。
 * 行的划分沿用多主tab（multiModuleTab）的规则：tab行类型为 "multiModuleTab_ttt_unique_" + pLocalFloorNum，
 * item行类型为 item 的 pTemplateAndStyleId（见 FeedsFloorEntity 的 STYLE_*）。
 */
public class WuXianMultiFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        // The base parse runs first, and the assignments below then replace any value it set for
        // these fields. Its result is what gets returned.
        boolean result = super.parseData(jsonObject);
        initTabConfigEntity(jsonObject);
        pTemplateAndStyleId = "multiModuleTab";
        // tab行与item行的类型不同，需按位置获取
        pCanGetItemTypeWithOutPosition = false;
        return result;
    }

    /**
     * 信息流内容到达后，每个tab成为一个分组，并选中当前tab
     */
    public void handleData(List<ProductTabEntity> feedTabList) {
        // Both the tab list and the group list are replaced, so a second call rebuilds everything
        // from the new tabs.
        tabList = feedTabList;
        groupList = new ArrayList<>();
        if (feedTabList != null) {
            for (int i = 0; i < feedTabList.size(); i++) {
                ProductTabEntity tab = feedTabList.get(i);
                // A tab without items is still added as a group, and it reports size 0.
                if (tab.itemList != null) {
                    int column = 0;
                    for (int j = 0; j < tab.itemList.size(); j++) {
                        initItem(tab.itemList.get(j), tab, i, j, column);
                        // initItem must run first because it sets pIsRowTwoType. Example: product,
                        // product, feeds, product get columns 0, 1, 2, 0, because the full-width
                        // feeds item resets the count.
                        column = tab.itemList.get(j).pIsRowTwoType ? column + 1 : 0;
                    }
                }
                groupList.add(tab);
            }
        }
        pHasTab = true;
        pIsExtendListType = true;
        // The checked tab is applied again only after the groups exist, because the group getters
        // read from the current group.
        setCheckedTabPosition(pCheckedTabPosition, null);
    }

    private void initItem(FeedsFloorEntity item, ProductTabEntity tab, int tabIndex, int position, int column) {
        item.pDolphinId = pDolphinId;
        item.floorId = floorId;
        item.groupId = tab.groupId;
        item.tabName = tab.name;
        item.tabIndex = tabIndex;
        item.pPosition = position;
        // 商品卡片按 pLocalFloorNum 的奇偶分左右列：它只数一行两个的 item，满行 item 之后从 0 重新计数
        item.pLocalFloorNum = column;
        // Putting the constant first means a null template falls through to the feeds style.
        if ("product".equals(item.template)) {
            item.pTemplateAndStyleId = FeedsFloorEntity.STYLE_PRODUCT;
        } else if ("articletheme".equals(item.template)) {
            item.pTemplateAndStyleId = FeedsFloorEntity.STYLE_ARTICLE;
        } else {
            item.pTemplateAndStyleId = FeedsFloorEntity.STYLE_FEEDS;
        }
        // 商品和文章一行两个，信息流 item 占满一行
        item.pIsRowTwoType = !FeedsFloorEntity.STYLE_FEEDS.equals(item.pTemplateAndStyleId);
    }

    // item 个数取自选中的分组
    @Override
    public int getCheckedExtendCount() {
        // Returns 0 when no group is selected.
        IDolphinGroupEntity group = getCurrentGroupEntity();
        return group != null ? group.getListSize() : 0;
    }

    @Override
    public DolphinExtendEntity getDolphinExtendEntity(int adapterPosition) {
        IDolphinGroupEntity group = getCurrentGroupEntity();
        // Returns null while pIsExtendListType is false or when no group is selected.
        if (!pIsExtendListType || group == null) {
            return null;
        }
        // Subtracts pFirstProductPosition to get the position in the group. For example, with an
        // offset of 5, adapter position 7 reads item 2. For a ProductTabEntity group, positions
        // outside the list return null.
        return group.getDolphinExtendEntity(adapterPosition - pFirstProductPosition);
    }
}
