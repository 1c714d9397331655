// Stands in for the host app's font helper: the host's number fonts become system typefaces.
package com.jingdong.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class FontsUtil {

    /** Font codes: 4097 regular text (colons), 4099 bold digits; the price font is bold. */
    private static final int REGULAR = 4097;

    private FontsUtil() {
    }

    /** The price font. */
    public static Typeface getTypeFace(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTypeFace(Context context, int fontCode) {
        return fontCode == REGULAR ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD;
    }

    public static void changeTextFont(TextView textView) {
        textView.setTypeface(getTypeFace(textView.getContext()));
    }

    public static void changeTextFont(TextView textView, int fontCode) {
        textView.setTypeface(getTypeFace(textView.getContext(), fontCode));
    }
}
