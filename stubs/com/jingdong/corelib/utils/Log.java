// Stands in for the host app's log: switches D and E, output to android.util.Log.
package com.jingdong.corelib.utils;

public final class Log {

    /** Debug output; setting "jd.log" = false turns it off. */
    public static boolean D = !"false".equals(System.getProperty("jd.log"));
    /** Error output; follows the same setting. */
    public static boolean E = D;

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    /** Logs a message with the stack trace of the throwable. */
    public static void s(String tag, String msg, Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }
}
