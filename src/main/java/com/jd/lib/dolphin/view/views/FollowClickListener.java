package com.jd.lib.dolphin.view.views;

import android.view.View;

/**
 * Reports a click on the head's follow icon.
 */
final class FollowClickListener implements View.OnClickListener {

    private final DolphinHead owner;

    FollowClickListener(DolphinHead owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DolphinHead.reportClick(owner, "Dolphin_HeadFollow");
    }
}
