/*
 * Adapter view base that refuses setSelection and remembers the raw measure specs from its last
 * onMeasure call.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class DolphinBaseFlingAdapterView extends AdapterView {

    public DolphinBaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DolphinBaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Not supported
     *
     * @param i position
     */
    @Override
    public void setSelection(int i) {
        throw new UnsupportedOperationException("Not supported");
    }

    private int lastWidthMeasureSpec;
    private int lastHeightMeasureSpec;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are stored after super.onMeasure as packed MeasureSpec ints holding mode and size,
        // not pixel sizes. Both stay 0 until the first measure pass.
        this.lastWidthMeasureSpec = widthMeasureSpec;
        this.lastHeightMeasureSpec = heightMeasureSpec;
    }

    public int getLastWidth() {
        return lastWidthMeasureSpec;
    }

    public int getLastHeight() {
        return lastHeightMeasureSpec;
    }
}
