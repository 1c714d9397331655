package com.jd.lib.dolphin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels from dp values and from design values. Design values are laid out on a
 * 750-wide design and scale with the current screen width.
 */
public final class DimenUtil {

    private static final float DESIGN_WIDTH = 750.0f;

    private DimenUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    /**
     * A value on the 750-wide design scaled to the screen: 96 at 1080 px gives 138.
     */
    public static int scaleSize(float designValue) {
        return (int) (designValue * getScreenWidth() / DESIGN_WIDTH);
    }

    public static int getScaledSize(float designValue) {
        return scaleSize(designValue);
    }

    public static int fromDesignWidth(float designValue) {
        return scaleSize(designValue);
    }

    public static int scaleByWidth(float designValue) {
        return scaleSize(designValue);
    }
}
