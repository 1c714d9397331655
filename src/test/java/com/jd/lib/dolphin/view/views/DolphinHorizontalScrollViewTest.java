/*
 * Checks DolphinHorizontalScrollView inside a ViewPager. The pager subclass logs each request to
 * keep it from intercepting, and the scroll listener logs swipes and scroll changes, all into told
 * in the order they happen.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DolphinHorizontalScrollViewTest {

    private final List<String> told = new ArrayList<>();

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void tellsASwipeLeftAndItsScrollAndKeepsThePagerOut() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                told.add("pager kept out " + disallow);
            }
        };
        DolphinHorizontalScrollView row = new DolphinHorizontalScrollView(context, null);
        View content = new View(context);
        // 1000 px of content in a 300 px row leaves room to scroll.
        content.setMinimumWidth(1000);
        row.addView(content);
        pager.addView(row);
        // Measured and laid out by hand, because nothing attaches the row to a window.
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 300, 50);
        row.setScrollListener(new DolphinHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrolled(DolphinHorizontalScrollView scrollView, int scrollX, int oldScrollX) {
                told.add("scrolled " + oldScrollX + " to " + scrollX);
            }

            @Override
            public void onSwipeLeft() {
                told.add("swipe left");
            }
        });

        // Touching down asks the pager not to intercept.
        touch(row, MotionEvent.ACTION_DOWN, 300);
        assertEquals("[pager kept out true]", told.toString());
        // A 50 px move left that ends in UP reports no swipe.
        touch(row, MotionEvent.ACTION_UP, 250);
        assertEquals("[pager kept out true, pager kept out true]", told.toString());
        told.clear();
        touch(row, MotionEvent.ACTION_DOWN, 300);
        // A 51 px move left that ends in CANCEL reports a swipe before the pager request is
        // repeated.
        touch(row, MotionEvent.ACTION_CANCEL, 249);
        assertEquals("[pager kept out true, swipe left, pager kept out true]", told.toString());

        told.clear();
        row.scrollTo(120, 0);
        // scrollTo reports the old position and then the new one.
        assertEquals("[scrolled 0 to 120]", told.toString());
    }
}
