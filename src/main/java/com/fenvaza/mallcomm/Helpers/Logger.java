/*
 * Thin static wrappers over android.util.Log; log and debug both write at debug level, warning and
 * logWarning go through warn, and logError goes through error.
 */
package com.fenvaza.mallcomm.Helpers;

import android.util.Log;

/**
 * Static log calls of the app, passed to android.util.Log under the caller's tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
