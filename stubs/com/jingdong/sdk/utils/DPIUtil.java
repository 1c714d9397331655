// Stands in for the host app's SDK screen helper: sizes from the display metrics.
package com.jingdong.sdk.utils;

import android.content.Context;

public final class DPIUtil {

    private DPIUtil() {
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A length given on a design of designWidth units, scaled to the screen width. */
    public static int getWidthByDesignValue(Context context, int designValue, int designWidth) {
        return (int) (getWidth(context) * designValue / (float) designWidth + 0.5f);
    }
}
