package com.jd.lib.dolphin.view.views;

import android.graphics.drawable.GradientDrawable;

// background of a feed tab strip: a rounded bar from startColor to endColor

final class RoundedBackgroundDrawable extends GradientDrawable {

    /**
     * The bar is width × height with ends rounded by half the height.
     */
    RoundedBackgroundDrawable(int width, int height, int startColor, int endColor) {
        super(Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        setShape(RECTANGLE);
        setCornerRadius(height / 2f);
        setSize(width, height);
    }
}
