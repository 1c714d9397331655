// Stands in for the host app's screen helper; the same measure as the SDK's DPIUtil.
package com.jingdong.common;

import android.content.Context;

import com.jingdong.sdk.utils.DPIUtil;

public final class DpiUtil {

    private DpiUtil() {
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return DPIUtil.getWidth(context);
    }
}
