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
     * Loads url into the view and tells the listener how it went. A DraweeView loads through
     * Fresco (animations play when autoPlayAnimations); a plain ImageView shows local URIs only.
     * options and progressListener are the host's display options and progress callback, which
     * the stand-in does not use.
     */
    public static void displayImage(String url, ImageView view, Object options, boolean autoPlayAnimations,
                                    final JDImageLoadingListener listener, Object progressListener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadingFailed(url, view);
            }
            return;
        }
        Uri uri = Uri.parse(url);
        if (view instanceof DraweeView) {
            DraweeView<?> draweeView = (DraweeView<?>) view;
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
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
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            if (listener != null) {
                listener.onLoadingFailed(url, view);
            }
        } else {
            view.setImageURI(uri);
            if (listener != null) {
                listener.onLoadingComplete(url, view);
            }
        }
    }
}
