// Stands in for the host app's SDK log: switch D, output to android.util.Log.
package com.jingdong.sdk.oklog;

public final class OKLog {

    /** Debug output; setting "jd.log" = false turns it off. */
    public static boolean D = !"false".equals(System.getProperty("jd.log"));

    private OKLog() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
