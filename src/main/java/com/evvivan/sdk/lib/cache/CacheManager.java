/*
 * Process-wide holder of what the SDK parts share: the application context, the Activity in
 * front, the channel values from the configuration, the game's user and pay listeners, the
 * PayParams of the charge in progress and the LoginInfo of the last login.
 */
package com.evvivan.sdk.lib.cache;

import android.app.Activity;
import android.content.Context;

import com.evvivan.sdk.lib.resourse.ResourceLoader;

public class CacheManager {
    private static CacheManager instance;
    private Context context;
    private Activity activity;
    private Object userListener;
    private Object payListener;
    private Object payParams;
    private Object loginInfo;

    /**
     * Creates the instance on the first call; later calls keep the first application context.
     */
    public static synchronized CacheManager init(Context context) {
        if (instance == null) {
            instance = new CacheManager();
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public String getChannelId() {
        return ResourceLoader.getInstance(context).getConfig("channel_id");
    }

    public String getChannelName() {
        return ResourceLoader.getInstance(context).getConfig("channel_name");
    }

    public String getChannelType() {
        return ResourceLoader.getInstance(context).getConfig("channel_type");
    }

    public void setUserListener(Object userListener) {
        this.userListener = userListener;
    }

    public Object getUserListener() {
        return userListener;
    }

    /**
     * The same listener as getUserListener: login, logout and share results go to the game's
     * user listener.
     */
    public Object getResultCallback() {
        return userListener;
    }

    public void setPayListener(Object payListener) {
        this.payListener = payListener;
    }

    public Object getPayListener() {
        return payListener;
    }

    public void setPayParams(Object payParams) {
        this.payParams = payParams;
    }

    public Object getPayParams() {
        return payParams;
    }

    public void setLoginInfo(Object loginInfo) {
        this.loginInfo = loginInfo;
    }

    public Object getLoginInfo() {
        return loginInfo;
    }
}
