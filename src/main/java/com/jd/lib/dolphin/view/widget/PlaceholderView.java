package com.jd.lib.dolphin.view.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Empty row under a carousel's pager. It only takes space; CarouselGoodsView hides it when there is
 * a single page.
 */
public class PlaceholderView extends LinearLayout {

    public PlaceholderView(Context context) {
        super(context);
    }
}
