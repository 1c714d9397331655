/*
 * Passes both of TabRadioGroup's tab callbacks, the scroll request and the selection, to the
 * owning tab floor's scrollToTab with the same position, which is also the tab's id.
 */
package com.jd.lib.dolphin.view.views;

import com.jd.lib.dolphin.view.widget.TabRadioGroup;

// brings the checked tab to the middle of the strip

class TabScrollListener implements TabRadioGroup.OnTabScrollListener, TabRadioGroup.OnTabSelectedListener {

    private final DolphinHorizontalNormalTab owner;

    TabScrollListener(DolphinHorizontalNormalTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabScroll(int position) {
        owner.scrollToTab(position);
    }

    /**
     * If this object is also the group's scroll listener and scrolling is enabled, one check
     * reaches scrollToTab twice, once through each callback.
     */
    @Override
    public final void onTabSelected(int position) {
        owner.scrollToTab(position);
    }
}
