/*
 * Callbacks for a banner load: loaded, or failed with an AdError.
 */
package com.mitavio.sdk.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(AdError error);
}
