/*
 * Holds a selected tab index, tells the listener when it is set, and after each layout scrolls an
 * enclosing HorizontalScrollView just far enough to show that tab. The scrolling waits for
 * onLayout because only then are the tab's left and right edges current.
 */
package com.jd.lib.dolphin.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs inside a HorizontalScrollView that keeps the selected tab in sight.
 */
public class TabLinearLayout extends LinearLayout {

    private int selectedPosition;
    private TabListener tabListener;

    public TabLinearLayout(Context context) {
        super(context);
    }

    public final void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        if (tabListener != null) {
            tabListener.onTabSelected(position);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // An index with no child gives null, so nothing scrolls.
        View selected = getChildAt(selectedPosition);
        if (selected != null && getParent() instanceof HorizontalScrollView) {
            HorizontalScrollView scrollView = (HorizontalScrollView) getParent();
            int scrollX = scrollView.getScrollX();
            // For example, with a scroll view 300 wide at scrollX 100, a tab spanning 350 to 420
            // scrolls to 120, and one spanning 60 to 120 scrolls to 60.
            if (selected.getLeft() < scrollX) {
                scrollView.scrollTo(selected.getLeft(), 0);
            } else if (selected.getRight() > scrollX + scrollView.getWidth()) {
                scrollView.scrollTo(selected.getRight() - scrollView.getWidth(), 0);
            }
        }
    }

    public interface TabListener {
        void onTabSelected(int position);
    }
}
