/*
 * A plugin that follows the host Activity's lifecycle.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * YeeKooSDK forwards each call only once hasInit is true. onCreate comes from the task posted to
 * sApiHandler, right after ApplicationPlugin.onApplicationCreate.
 */
public interface LifecyclePlugin extends Plugin {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);
}
