/*
 * Banner placeholder, interstitial placement, AdInfo snapshots.
 */
package com.mitavio.sdk.ads;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * All recorded callbacks go into events, and one final assertion compares the whole list, so both
 * the values and their order are checked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest implements AdListener, InterstitialListener {

    private final List<Object> events = new ArrayList<>();

    public void onAdLoaded() { events.add("loaded"); }
    public void onAdFailed(AdError error) { events.add(error); }
    public void onInterstitialAdLoadSuccess(String p) { }
    public void onInterstitialAdLoadFailed(String p, AdError e) { }
    public void onInterstitialAdShowed(String p) { }
    public void onInterstitialAdShowFailed(String p, AdError e) { }
    public void onInterstitialAdClosed(String p) { }
    public void onInterstitialAdClicked(String p) { }
    /**
     * Records placement and event joined, so p1 and shown become p1shown.
     */
    public void onInterstitialAdEvent(String p, String event) { events.add(p + event); }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerInterstitialAndAdInfo() {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication(), "unit");
        banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        banner.setAdListener(this);
        // Loading adds one placeholder child and reports loaded; destroy removes it, leaving 0
        // children.
        banner.loadAd("key", null);
        ViewGroup.LayoutParams size = banner.getChildAt(0).getLayoutParams();
        events.addAll(Arrays.asList(banner.getChildCount(), size.width, size.height));
        banner.destroy();
        events.add(banner.getChildCount());

        // A placement with a listener is available; reportEvent reaches onInterstitialAdEvent, and
        // destroy makes the placement unavailable.
        AdCoreBridge.setInterstitialListener("p1", this);
        events.add(AdCoreBridge.isAvailable("p1"));
        AdCoreBridge.reportEvent("p1", "shown", null);
        AdCoreBridge.destroy("p1");
        events.add(AdCoreBridge.isAvailable("p1"));
        // A built AdInfo keeps the name it had at build time when the builder is reused, and an
        // unset icon URL is null.
        AdInfo.Builder builder = new AdInfo.Builder().setName("a");
        AdInfo first = builder.build();
        events.addAll(Arrays.asList(first.getName(), builder.setName("b").build().getName(), first.getIconUrl()));
        assertEquals(Arrays.asList("loaded", 1, 600, 500, 0, true, "p1shown", false, "a", "b", null), events);
    }
}
