// Stands in for the host app's status bar helper.
package com.jingdong.common.unification.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public final class UnStatusBarTintUtil {

    private UnStatusBarTintUtil() {
    }

    /** The system status bar height in pixels, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** True from Android M (API 23), where status bar icons can be made dark. */
    public static boolean greaterOrEqualM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
