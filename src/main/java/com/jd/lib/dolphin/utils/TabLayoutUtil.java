package com.jd.lib.dolphin.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Spreads the screen width left over by the tabs into equal gaps around them.
 */
public final class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    /**
     * With tabs totalling totalWidth, the rest of the screen width is cut into gapCount equal gaps:
     * one before each tab and the last after the final tab. Tabs wider than the screen get none.
     */
    public static void distributeWidth(ViewGroup container, int totalWidth, int gapCount) {
        int rest = DimenUtil.getScreenWidth() - totalWidth;
        if (rest <= 0 || gapCount <= 0) {
            return;
        }
        int gap = rest / gapCount;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                params.leftMargin = gap;
                params.rightMargin = (i == count - 1) ? gap : 0;
                child.setLayoutParams(params);
            }
        }
    }
}
