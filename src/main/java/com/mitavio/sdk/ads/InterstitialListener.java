/*
 * Callbacks for an interstitial placement: load success or failure, shown or show failure, close,
 * click and free-form events. Each gets the placement id, and failures also carry an AdError.
 */
package com.mitavio.sdk.ads;

public interface InterstitialListener {
    void onInterstitialAdLoadSuccess(String placement);
    void onInterstitialAdLoadFailed(String placement, AdError error);
    void onInterstitialAdShowed(String placement);
    void onInterstitialAdShowFailed(String placement, AdError error);
    void onInterstitialAdClosed(String placement);
    void onInterstitialAdClicked(String placement);
    void onInterstitialAdEvent(String placement, String event);
}
