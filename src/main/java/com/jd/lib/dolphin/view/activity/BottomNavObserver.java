/*
 * Keeps the activity's bottom tab bar in step with two sources: bottom-nav data from the view
 * model, and dark-mode changes, which redraw the icons for the current UI mode. Both reach the
 * view through the owner's bottomNavView field, so that field must be set before either callback
 * runs.
 */
package com.jd.lib.dolphin.view.activity;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jd.lib.dolphin.model.entity.DolphinBottomNavEntity;
import com.jingdong.common.utils.DeepDarkChangeManager;

/**
 * Shows the page's bottom tabs: their background, icons and the checked tab, and the icons of the
 * dark mode when it changes.
 */
final class BottomNavObserver implements Observer<DolphinBottomNavEntity>, DeepDarkChangeManager.DeepDarkChangeListener {

    final DolphinActivity owner;

    BottomNavObserver(DolphinActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(DolphinBottomNavEntity entity) {
        // A null or empty tab list hides the bar and leaves its earlier items and colour
        // untouched.
        if (entity.tabList == null || entity.tabList.isEmpty()) {
            owner.bottomNavView.setVisibility(View.GONE);
            return;
        }
        owner.bottomNavView.setVisibility(View.VISIBLE);
        owner.bottomNavView.setBackgroundColorHex(entity.tabBackgroundColor);
        owner.bottomNavView.setNavigationItems(entity.tabList, entity.footTabIndex, entity.footTabNavStyle, entity.horizontalPositionReservation);
    }

    @Override
    public final void onChange() {
        owner.bottomNavView.refreshIcons(DeepDarkChangeManager.getInstance().getUIMode());
    }
}
