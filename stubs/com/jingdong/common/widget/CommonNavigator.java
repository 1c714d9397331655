// Stands in for the host app's navigator widget; the module uses its click callback type.
package com.jingdong.common.widget;

import android.app.Activity;
import android.view.View;

public final class CommonNavigator {

    private CommonNavigator() {
    }

    /** Clicks on the navigator's buttons; override the ones to handle (back finishes the activity, the others do nothing). */
    public static class NaviClickAdaper {

        /** Back: finishes the activity unless overridden. */
        public void onBackClick(View view) {
            if (view.getContext() instanceof Activity) {
                ((Activity) view.getContext()).finish();
            }
        }

        public void onMsgClick(View view) {
        }

        public void onCartClick(View view) {
        }

        public void onShareClick(View view) {
        }
    }
}
