/*
 * Every image load in this package goes through JDImageUtils.displayImage. The four public methods
 * differ only in name, and each passes the url first and the view second, the reverse of its own
 * parameters.
 */
package com.jd.lib.dolphin.utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.JDImageUtils;

/**
 * Loads a url into a Fresco view through the host's image utility.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        JDImageUtils.displayImage(url, view);
    }

    public static void setImage(SimpleDraweeView view, String url) {
        displayImage(view, url);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        displayImage(view, url);
    }

    public static void displayIcon(SimpleDraweeView view, String url) {
        displayImage(view, url);
    }
}
