/*
 * Key-value store of the SDK (login type, user id, last order) in the "yeekoo_prefs"
 * SharedPreferences of the context CacheManager holds.
 */
package com.evvivan.sdk.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvivan.sdk.lib.cache.CacheManager;

public class Prefs {

    private static SharedPreferences prefs() {
        return CacheManager.getInstance().getContext().getSharedPreferences("yeekoo_prefs", Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or null when the key was never written
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
