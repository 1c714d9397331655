package com.jd.lib.dolphin.view.views;

import com.jd.lib.dolphin.view.widget.TabRadioGroup;

// brings the selected feed tab to the middle of the strip

final class TabSelectListener implements TabRadioGroup.OnTabSelectedListener {

    private final DolphinHorizontalFeedsTab owner;

    TabSelectListener(DolphinHorizontalFeedsTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(int position) {
        owner.scrollToTab(position);
    }
}
