// Stands in for the host app's request group holder.
package com.jingdong.common.network;

import com.jingdong.jdsdk.network.toolbox.HttpGroup;

public final class HttpGroupUtils {

    private static final HttpGroup ASYN_POOL = new HttpGroup();

    private HttpGroupUtils() {
    }

    /** The shared group that runs requests off the calling thread. */
    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }
}
