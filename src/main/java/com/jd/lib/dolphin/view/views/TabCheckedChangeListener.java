package com.jd.lib.dolphin.view.views;

import android.view.View;
import android.widget.RadioGroup;

// a checked tab selects its position in the floor

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final DolphinHorizontalNormalTab owner;

    TabCheckedChangeListener(DolphinHorizontalNormalTab owner) {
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
