// Stands in for the host app's navigator widget; the module uses its click callback type.
package com.jingdong.common.widget;

import android.view.View;

public final class CommonNavigator {

    private CommonNavigator() {
    }

    /** Clicks on the navigator's back button; the module overrides onBackClick. */
    public static class NaviClickAdaper {

        public void onBackClick(View view) {
        }
    }
}
