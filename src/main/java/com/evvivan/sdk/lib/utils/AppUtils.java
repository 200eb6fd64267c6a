/*
 * Keeps CacheManager pointed at the Activity in front: once started, every resumed Activity of
 * the application is attached.
 */
package com.evvivan.sdk.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evvivan.sdk.lib.cache.CacheManager;

/**
 * The single instance only works after CacheManager.init has run, and the context it holds must be
 * an Application, because start casts it to one.
 */
public class AppUtils implements Application.ActivityLifecycleCallbacks {
    private static final AppUtils instance = new AppUtils();
    private boolean started;

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * The synchronized flag check means that repeated calls register the callbacks only once.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ((Application) CacheManager.getInstance().getContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume is handled: the last resumed Activity becomes CacheManager's activity, and
        // CooperateManager.login signs in from it. A destroyed Activity stays attached until
        // another one resumes.
        CacheManager.getInstance().attach(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
