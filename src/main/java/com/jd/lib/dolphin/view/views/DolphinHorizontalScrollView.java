/*
 * Horizontal scroll view that keeps its nearest ViewPager ancestor from intercepting touches and
 * reports scrolling and left swipes to a single listener. dispatchTouchEvent records the raw down
 * point and, on up or cancel, calls onSwipeLeft when the finger ended more than 50 px left of it.
 * onScrollChanged passes the new and old horizontal offsets to the listener.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * 阻止外层 ViewPager 拦截触摸事件的 HorizontalScrollView
 */
public class DolphinHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrolled(DolphinHorizontalScrollView scrollView, int scrollX, int oldScrollX);
        void onSwipeLeft();
    }

    private OnScrollListener scrollListener;

    public DolphinHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    int downX = 0;
    int downY = 0;
    final int swipeThreshold = 50;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getRawX();
                // Only horizontal travel counts: down at 300 and up at 240 is 60 px, past the 50
                // px threshold, so the swipe fires.
                if (downX > (upX + swipeThreshold) && scrollListener != null) {
                    scrollListener.onSwipeLeft();
                }
                break;
        }

        // Walks up to the first ViewPager, or to null when there is none; the request is repeated
        // for every event, moves included.
        ViewParent parent = this;
        while (parent != null) {
            parent = parent.getParent();
            if (parent instanceof ViewPager) {
                break;
            }
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, oldl);
        }
    }

}
