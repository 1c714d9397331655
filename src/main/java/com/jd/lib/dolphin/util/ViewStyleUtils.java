package com.jd.lib.dolphin.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Applies a drawable as a view's background.
 */
public final class ViewStyleUtils {

    private ViewStyleUtils() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
