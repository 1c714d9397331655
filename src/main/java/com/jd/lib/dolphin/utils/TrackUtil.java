/*
 * Forwards a click to JDMtaUtils.onClick, passing the context's class name between the event id
 * and the event parameter.
 */
package com.jd.lib.dolphin.utils;

import android.content.Context;

import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * Reports a click through the host's tracking.
 */
public final class TrackUtil {

    private TrackUtil() {
    }

    public static void sendClickData(Context context, String eventId, String eventParam, String pageId) {
        JDMtaUtils.onClick(context, eventId, context.getClass().getName(), eventParam, pageId);
    }
}
