/*
 * Fills a radio group with one tab per product tab in a row, each tabSize tall, then checks the
 * given position.
 */
package com.jd.lib.dolphin.view.tab;

import android.content.Context;

import com.jd.lib.dolphin.model.entity.ProductTabEntity;
import com.jd.lib.dolphin.view.widget.TabRadioGroup;

import java.util.List;

/**
 * Tall tabs with large names, tabSpacing apart and tabPadding from both ends.
 */
public class LargeTabView extends TabRadioGroup {

    private final int tabSize;
    private final int tabSpacing;

    public LargeTabView(Context context, int tabSize, int tabSpacing, int tabPadding) {
        super(context);
        this.tabSize = tabSize;
        this.tabSpacing = tabSpacing;
        setPadding(tabPadding, 0, tabPadding, 0);
    }

    /**
     * Builds the tabs and checks checkedPosition.
     */
    public void setData(List<ProductTabEntity> tabs, int checkedPosition, int unselectColor, int selectColor) {
        removeAllViews();
        // A null list adds no tabs, so the group stays empty after removeAllViews.
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tabSize);
            params.leftMargin = i > 0 ? tabSpacing : 0;
            // Only tabs after the first get the left margin, so the spacing falls between tabs.
            // tabSize / 4 is passed on to addTab, for example 20 for a tabSize of 80.
            addTab(i, tabs.get(i).name, tabSize / 4, unselectColor, selectColor, params);
        }
        check(checkedPosition);
    }
}
