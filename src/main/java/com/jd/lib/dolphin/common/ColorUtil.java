package com.jd.lib.dolphin.common;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour parsing with a fallback, and the template ids laid out two to a row.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * The parsed colour, or defaultColor for an empty or unparsable string.
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The product templates shown in two columns; their last two rows get mirrored insets.
     */
    public static boolean isRowTwoType(String templateAndStyleId) {
        switch (templateAndStyleId) {
            case "shopping_guide_0":
            case "shopping_guide_5":
            case "product_auction_0":
            case "shangpin_putong_0":
            case "shangpin_putong_8":
            case "preSaleProduct_2":
            case "bookingProduct_2":
            case "shangpin_cuxiao_5":
            case "group_buying_0":
            case "shangpin_miaosha_10":
            case "advert_try_0":
                return true;
            default:
                return false;
        }
    }
}
