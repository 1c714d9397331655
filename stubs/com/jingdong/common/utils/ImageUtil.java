// Stands in for the host app's layout helper.
package com.jingdong.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ImageUtil {

    private ImageUtil() {
    }

    /** Inflates the layout; with a root it is attached there and the root is returned. */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
