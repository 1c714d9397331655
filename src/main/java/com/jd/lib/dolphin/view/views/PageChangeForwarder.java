package com.jd.lib.dolphin.view.views;

import androidx.viewpager.widget.ViewPager;

// keeps the carousel's automatic page change in step with the user's swipes

final class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    private final CarouselGoodsView owner;
    private boolean dragging;

    PageChangeForwarder(CarouselGoodsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    /**
     * A drag moves lastScrollTime, so the pending page change is dropped. When the swipe settles,
     * the next change is scheduled a full interval later unless the carousel is paused.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
            owner.lastScrollTime = System.currentTimeMillis();
        } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging) {
            dragging = false;
            if (!owner.paused) {
                CarouselGoodsView.scheduleNextScroll(owner);
            }
        }
    }
}
