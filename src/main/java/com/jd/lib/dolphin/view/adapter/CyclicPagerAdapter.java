package com.jd.lib.dolphin.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter that repeats its real pages without end. CarouselGoodsViewPager starts at position
 * 30, which shows real page 0; positions on either side wrap around the real pages.
 */
public abstract class CyclicPagerAdapter extends PagerAdapter {

    private static final int START_POSITION = 30;

    public abstract int getRealCount();

    /**
     * Makes the view of one real page. It is added to the container here.
     */
    protected abstract View getRealView(ViewGroup container, int realPosition);

    /**
     * Example: with 4 real pages, positions 30, 31 and 29 give 0, 1 and 3.
     */
    public final int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 0) {
            return 0;
        }
        return ((position - START_POSITION) % realCount + realCount) % realCount;
    }

    /**
     * One real page or none gives that many positions. More pages repeat without end.
     */
    @Override
    public final int getCount() {
        int realCount = getRealCount();
        return realCount > 1 ? Integer.MAX_VALUE : realCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getRealView(container, getRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
