package com.jd.lib.dolphin.utils;

import android.view.View;

/**
 * Sets the text that accessibility services read for a view.
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    public static void setContentDescription(View view, String description) {
        view.setContentDescription(description);
    }

    public static void setDescription(View view, String description) {
        setContentDescription(view, description);
    }
}
