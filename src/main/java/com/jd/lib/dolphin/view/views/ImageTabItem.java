package com.jd.lib.dolphin.view.views;

import android.content.Context;

/**
 * A tab that is an image: the selected image when selected, else the normal one. The title is
 * what accessibility reads.
 */
public class ImageTabItem extends BottomDraweeView {

    public ImageTabItem(Context context) {
        super(context);
    }

    public final void setTitle(String title) {
        setContentDescription(title);
    }

    public final void updateSelected(boolean selected) {
        setChecked(selected);
    }
}
