package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.utils.ImageLoader;

/**
 * A tab that is an image: the selected image when selected, else the normal one. The title is
 * what accessibility reads.
 */
public class ImageTabItem extends FrameLayout {

    private final SimpleDraweeView imageView;
    private String normalIcon;
    private String selectedIcon;
    private String shownIcon;

    public ImageTabItem(Context context) {
        super(context);
        imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setIcons(String normalIcon, String selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        updateSelected(false);
    }

    public final void setTitle(String title) {
        setContentDescription(title);
    }

    public final void updateSelected(boolean selected) {
        String icon = selected && !TextUtils.isEmpty(selectedIcon) ? selectedIcon : normalIcon;
        if (!TextUtils.equals(icon, shownIcon)) {
            shownIcon = icon;
            ImageLoader.displayImage(imageView, icon);
        }
    }
}
