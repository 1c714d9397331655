// Stands in for the host app's tracking: each report is written to the log.
package com.jingdong.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public final class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    private JDMtaUtils() {
    }

    public static void onClick(Context context, String eventId, String pageParam, String eventParam, String pageId) {
        Log.i(TAG, "click " + eventId + " page_param=" + pageParam + " event_param=" + eventParam + " page_id=" + pageId);
    }

    public static void sendPagePv(Context context, String pageName, String pageId) {
        Log.i(TAG, "page view " + pageName + " page_id=" + pageId);
    }
}
