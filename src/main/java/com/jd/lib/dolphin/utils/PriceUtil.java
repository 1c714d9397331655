/*
 * Puts the currency sign before a price, giving empty text for a null or empty price, and shows an
 * original price struck through.
 */
package com.jd.lib.dolphin.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Price texts: a price with the currency sign, and a struck-through original price.
 */
public final class PriceUtil {

    private static final String CURRENCY = "\u00a5";

    private PriceUtil() {
    }

    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return CURRENCY + price;
    }

    public static void setStrikePrice(TextView textView, String price) {
        textView.setText(formatPrice(price));
        // OR-ing onto the current flags keeps those already set, and an empty price still gets
        // them.
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
