/*
 * A FrameLayout that can also report the height left for its content inside its top and bottom
 * padding.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SizeChangeNotifyFrameLayout extends FrameLayout {

    public SizeChangeNotifyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeNotifyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height inside the padding, where the content shows; 0 before the first layout.
     */
    public final int getContentHeight() {
        // Clamped at 0, so padding larger than the height never gives a negative value. For
        // example, height 100 with padding 60 and 50 gives 0 rather than -10.
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
    }
}
