/*
 * Wraps ViewPager so that it only accepts a CyclicPagerAdapter and keeps a parent container from
 * stealing its drags. The overridden setOnTouchListener and setOnPageChangeListener only store
 * their listeners. bindParentGroup then registers this view and internalPageListener with
 * ViewPager, which is what makes the stored touch listener reachable through onTouch.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.dolphin.view.adapter.CyclicPagerAdapter;
import com.jingdong.corelib.utils.Log;

public class CarouselGoodsViewPager extends ViewPager implements View.OnTouchListener {
    private ViewGroup parentGroup;
    private View.OnTouchListener touchListener;
    /**
     * Lets only the first attach reach ViewPager; later re-attaches skip its attach handling.
     */
    private boolean firstAttach = true;
    public CyclicPagerAdapter cyclicAdapter;

    ViewPager.OnPageChangeListener pageChangeListener;

    private ViewPager.OnPageChangeListener internalPageListener = new ViewPagerListener(CarouselGoodsViewPager.this);

    public CarouselGoodsViewPager(Context context) {
        super(context);
    }

    public CarouselGoodsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindParentGroup(ViewGroup viewGroup) {
        this.parentGroup = viewGroup;
        // register directly on ViewPager, the overrides below only store the listeners
        super.setOnTouchListener(this);
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            // The outer listener's return value is ignored, so it cannot stop the pager from
            // handling the event.
            touchListener.onTouch(v, event);
        }
        int action = event.getAction();
        // keep the parent from intercepting touches until the gesture ends
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (parentGroup != null) {
                parentGroup.requestDisallowInterceptTouchEvent(false);
            }
        } else if (parentGroup != null) {
            parentGroup.requestDisallowInterceptTouchEvent(true);
        }
        try {
            // Because onTouch returns true, View dispatch skips onTouchEvent, so this call is the
            // only place paging input is processed; its errors are swallowed.
            onTouchEvent(event);
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CyclicPagerAdapter) {
            this.cyclicAdapter = ((CyclicPagerAdapter) adapter);
            // start in the middle so the pager can be scrolled both ways
            setCurrentItem(30, false);
        } else {
            throw new UnsupportedOperationException("CarouselGoodsViewPager.setAdapter can only accept class extends ICyclickNumberPagerAdapter");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // only the first attach reaches ViewPager
        if (firstAttach) {
            super.onAttachedToWindow();
        }
        firstAttach = false;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // The listener is stored rather than passed to ViewPager.
        this.pageChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }
}
