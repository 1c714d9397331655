package com.jd.lib.dolphin.util;

import android.content.Context;

import com.jd.lib.dolphin.utils.TrackUtil;

/**
 * Reports a click of a page part through the host's tracking.
 */
public final class MtaUtil {

    private MtaUtil() {
    }

    public static void sendClickData(Context context, String eventId, String eventParam, String pageId) {
        TrackUtil.sendClickData(context, eventId, eventParam, pageId);
    }
}
