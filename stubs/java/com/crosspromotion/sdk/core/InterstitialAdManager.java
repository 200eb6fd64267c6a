/*
 * Stand-in for the cross-promotion interstitial manager: keeps one listener per placement; a
 * placement is available while it has one, reportEvent hands the event name to it and destroy
 * drops it.
 */
package com.crosspromotion.sdk.core;

import com.mitavio.sdk.ads.InterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private final Map<String, InterstitialListener> listeners = new HashMap<>();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void setInterstitialListener(String placement, InterstitialListener listener) {
        listeners.put(placement, listener);
    }

    public void reportEvent(String placement, String eventName, Map eventData) {
        InterstitialListener listener = listeners.get(placement);
        if (listener != null) {
            listener.onInterstitialAdEvent(placement, eventName);
        }
    }

    public boolean isAvailable(String placement) {
        return listeners.get(placement) != null;
    }

    public void destroy(String placement) {
        listeners.remove(placement);
    }
}
