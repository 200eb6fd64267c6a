/*
 * Stand-in for the ad core's banner: loadAd puts a plain solid-colour placeholder of the set
 * AdSize (in dp) into the BannerView and tells the listener; destroy takes it out again.
 */
package com.mitavio.sdk.ads;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class BannerAdCore {

    private final BannerView bannerView;
    private AdSize adSize;
    private AdListener adListener;
    private View placeholder;

    public BannerAdCore(String adUnitId, BannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(String adKey, Map extra) {
        if (adSize == null) {
            if (adListener != null) {
                adListener.onAdFailed(new AdError(1, "no ad size"));
            }
            return;
        }
        destroy();
        float density = bannerView.getResources().getDisplayMetrics().density;
        placeholder = new View(bannerView.getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        bannerView.addView(placeholder, new FrameLayout.LayoutParams(
                Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density)));
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void destroy() {
        if (placeholder != null) {
            bannerView.removeView(placeholder);
            placeholder = null;
        }
    }
}
