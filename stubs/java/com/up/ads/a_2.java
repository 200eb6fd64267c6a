/*
 * Stand-in for the ad client, without network: it has an ad loaded while it holds a video ad unit
 * (gp_ads_video or adt_ads_video in its parameters). Showing uses the ad up and the next one loads
 * when the game comes back to the front (n). p() closes with 0 when an ad was loaded, -1 when
 * not, posted on the main looper.
 */
package com.up.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class a_2 {
    private final boolean hasAdUnit;
    private boolean loaded;
    private b_2 listener;

    private a_2(boolean hasAdUnit) {
        this.hasAdUnit = hasAdUnit;
        loaded = hasAdUnit;
    }

    public static a_2 k(Activity activity, JSONObject params) {
        return new a_2(!params.optString("gp_ads_video").isEmpty() || !params.optString("adt_ads_video").isEmpty());
    }

    public void o(b_2 listener) {
        this.listener = listener;
    }

    public boolean l() {
        return loaded;
    }

    public void m() {
        // no ad is ever playing in the background, so there is nothing to pause
    }

    public void n() {
        loaded = hasAdUnit;
    }

    public void p() {
        final int code = loaded ? 0 : -1;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(code);
            }
        });
    }
}
