package com.jd.lib.dolphin.util;

import android.content.Context;

import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * Reports a click of a page part through the host's tracking.
 */
public final class MtaUtil {

    private MtaUtil() {
    }

    public static void sendClickData(Context context, String eventId, String eventParam, String pageId) {
        JDMtaUtils.onClick(context, eventId, context.getClass().getName(), eventParam, pageId);
    }
}
