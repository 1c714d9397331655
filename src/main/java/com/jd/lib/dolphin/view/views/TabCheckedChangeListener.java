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
     * Tab ids are positions. A cleared check selects nothing, and neither does the check of the
     * floor's own checked tab (a row that only catches up with it).
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == View.NO_ID || checkedId == owner.floorEntity.pCheckedTabPosition) {
            return;
        }
        owner.selectTab(checkedId);
    }
}
