package com.jd.lib.dolphin.view.views;

import android.view.View;
import android.widget.RadioGroup;

// a checked feed tab selects its position: page, events and index

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final DolphinHorizontalFeedsTab owner;

    TabCheckedListener(DolphinHorizontalFeedsTab owner) {
        this.owner = owner;
    }

    /**
     * Tab ids are positions. A cleared check selects nothing.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == View.NO_ID) {
            return;
        }
        owner.selectTab(checkedId);
    }
}
