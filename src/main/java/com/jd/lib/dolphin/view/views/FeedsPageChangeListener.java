package com.jd.lib.dolphin.view.views;

import androidx.viewpager.widget.ViewPager;

// a page swiped in the feed's pager checks the tab of the same position

final class FeedsPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DolphinHorizontalFeedsTab owner;

    FeedsPageChangeListener(DolphinHorizontalFeedsTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Checking the tab runs the feed tab's selection as a tap would. A tab that is already checked
     * is left alone.
     */
    @Override
    public final void onPageSelected(int position) {
        if (owner.tabView != null && owner.tabView.getCheckedRadioButtonId() != position) {
            owner.tabView.check(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
