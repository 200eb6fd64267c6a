/*
 * Static facade that forwards interstitial operations for a placement to the InterstitialAdManager
 * singleton. Callers register listeners, check availability, report events and destroy by
 * placement id without holding the manager themselves.
 */
package com.mitavio.sdk.ads;

import com.crosspromotion.sdk.core.InterstitialAdManager;

import java.util.Map;

public final class AdCoreBridge {

    public static void setInterstitialListener(String placement, InterstitialListener listener) {
        InterstitialAdManager.getInstance().setInterstitialListener(placement, listener);
    }

    /**
     * eventData is a raw Map handed through unchanged.
     */
    public static void reportEvent(String placement, String eventName, Map eventData) {
        InterstitialAdManager.getInstance().reportEvent(placement, eventName, eventData);
    }

    public static boolean isAvailable(String placement) {
        return InterstitialAdManager.getInstance().isAvailable(placement);
    }

    public static void destroy(String placement) {
        InterstitialAdManager.getInstance().destroy(placement);
    }
}
