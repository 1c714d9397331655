/*
 * When the navigator's back button is clicked, reports the Dolphin_HeadBack click for the head and
 * then finishes the head's activity.
 */
package com.jd.lib.dolphin.view.views;

import android.view.View;

import com.jingdong.common.widget.CommonNavigator;

/**
 * The navigator's back button closes the page.
 */
final class NavigatorListener extends CommonNavigator.NaviClickAdaper {

    private final DolphinHead owner;

    NavigatorListener(DolphinHead owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackClick(View view) {
        DolphinHead.reportClick(owner, "Dolphin_HeadBack");
        owner.activity.finish();
    }
}
