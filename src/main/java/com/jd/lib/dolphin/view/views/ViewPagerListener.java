package com.jd.lib.dolphin.view.views;

import androidx.viewpager.widget.ViewPager;

// hands the pager's page changes on with real page positions

final class ViewPagerListener implements ViewPager.OnPageChangeListener {

    private final CarouselGoodsViewPager owner;

    ViewPagerListener(CarouselGoodsViewPager owner) {
        this.owner = owner;
    }

    private int toRealPosition(int position) {
        return owner.cyclicAdapter != null ? owner.cyclicAdapter.getRealPosition(position) : position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    /**
     * When a swipe settles within the first round of real pages, the pager jumps without animation
     * to the same real page further on, so it can always be swiped back.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && owner.cyclicAdapter != null) {
            int realCount = owner.cyclicAdapter.getRealCount();
            int current = owner.getCurrentItem();
            if (realCount > 1 && current < realCount) {
                owner.setCurrentItem(30 + owner.cyclicAdapter.getRealPosition(current), false);
            }
        }
        if (owner.pageChangeListener != null) {
            owner.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
