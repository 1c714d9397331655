/*
 * Answers whether a colour string can be used by letting Color.parseColor try it: null or empty
 * input is rejected first, and a parse failure gives false instead of an exception.
 */
package com.jd.lib.dolphin.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Tells whether a configured colour string can be parsed.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            // parseColor throws this for text it cannot read as a colour.
            return false;
        }
    }

    public static boolean isColorValid(String color) {
        return isValidColor(color);
    }
}
