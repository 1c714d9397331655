/*
 * Shows one of two icon urls in a fit-centred drawee that fills the view, choosing by the checked
 * state. Both setIcons and setChecked go through showIcon. showIcon loads an image only when the
 * chosen url differs from shownIcon, so repeated checks or the same urls do not reload.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.view.checkable.CheckableView;

/**
 * A bottom tab (or, as ImageTabItem, a top tab): its selected icon while checked, else its normal
 * icon.
 */
public class BottomDraweeView extends CheckableView {

    private final SimpleDraweeView draweeView;
    private String normalIcon;
    private String selectedIcon;
    private String shownIcon;

    public BottomDraweeView(Context context) {
        super(context);
        draweeView = new SimpleDraweeView(context);
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        addView(draweeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setIcons(String normalIcon, String selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        showIcon();
    }

    /**
     * Clears the icons, so the next updateIcons loads even the same urls again.
     */
    public final void resetIcons() {
        normalIcon = null;
        selectedIcon = null;
        shownIcon = null;
        // Drops the drawee's controller along with the remembered urls.
        draweeView.setController(null);
    }

    public final void updateIcons(String normalIcon, String selectedIcon) {
        setIcons(normalIcon, selectedIcon);
    }

    @Override
    public void setChecked(boolean checked) {
        // The super call goes first so that isChecked in showIcon sees the new state.
        super.setChecked(checked);
        showIcon();
    }

    private void showIcon() {
        // An empty selected url falls back to the normal url, even while checked.
        String icon = isChecked() && !TextUtils.isEmpty(selectedIcon) ? selectedIcon : normalIcon;
        // An empty chosen url loads nothing and leaves the last image in place.
        if (!TextUtils.isEmpty(icon) && !icon.equals(shownIcon)) {
            shownIcon = icon;
            ImageLoader.displayImage(draweeView, icon);
        }
    }
}
