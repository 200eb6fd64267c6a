/*
 * Runs plugin work on the main looper.
 */
package com.evvivan.sdk.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * The one static Handler is tied to the main looper, so both posts run their Runnable later on the
 * main thread, whatever thread they are called from; the second post waits delayMillis ms first.
 */
public class PluginHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
