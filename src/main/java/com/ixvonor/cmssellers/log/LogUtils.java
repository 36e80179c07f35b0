/*
 * Forwards debug, info and error messages to android.util.Log under the given tag.
 */
package com.ixvonor.cmssellers.log;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used for all of the app's logging.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
