/*
 * Static log helpers over android.util.Log; log and info are info-level, debug and d debug-level.
 */
package com.evvivan.sdk.lib.utils;

import android.util.Log;

/**
 * Every message goes through String.valueOf, so a null message is logged as the text "null". log,
 * info and i write at info level, debug and d at debug level, and e at error level.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
