/*
 * Watches a title background image load on a drawee view; a failed load puts the colour drawable
 * given at construction back on the view, and a successful load changes nothing.
 */
package com.jd.lib.dolphin.view.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.JDImageLoadingListener;

/**
 * When the title background image fails, the solid colour shows again.
 */
final class TitleBgImageCallback implements JDImageLoadingListener {

    private final SimpleDraweeView naviBgView;
    private final ColorDrawable colorDrawable;

    TitleBgImageCallback(DolphinHead owner, SimpleDraweeView naviBgView, ColorDrawable colorDrawable) {
        this.naviBgView = naviBgView;
        this.colorDrawable = colorDrawable;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view) {
        // The drawable set is the one instance passed in, so each failure reuses it.
        naviBgView.setImageDrawable(colorDrawable);
    }
}
