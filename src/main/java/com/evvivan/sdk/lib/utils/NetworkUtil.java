/*
 * Network state of the device, read through the context CacheManager holds.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvivan.sdk.lib.cache.CacheManager;

public class NetworkUtil {

    /**
     * Needs CacheManager.init first. This returns false when there is no connectivity service or
     * no active network, and true only when the active network reports connected, so a network
     * that is still connecting counts as offline.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) CacheManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
