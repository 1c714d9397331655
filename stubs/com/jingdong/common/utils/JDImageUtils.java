// Stands in for the host app's image loader: hands on to Fresco for DraweeViews.
package com.jingdong.common.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class JDImageUtils {

    private JDImageUtils() {
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false, null, null);
    }

    /**
     * Loads url into the view (a Fresco DraweeView: every caller passes one) and tells the listener
     * how it went; animations play when autoPlayAnimations. An empty url loads nothing. options and
     * progressListener are the host's display options and progress callback, which the stand-in
     * does not use.
     */
    public static void displayImage(String url, ImageView view, Object options, boolean autoPlayAnimations,
                                    final JDImageLoadingListener listener, Object progressListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DraweeView<?> draweeView = (DraweeView<?>) view;
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(draweeView.getController())
                .setControllerListener(listener == null ? null : new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        listener.onLoadingComplete(url, view);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        listener.onLoadingFailed(url, view);
                    }
                })
                .build());
    }
}
