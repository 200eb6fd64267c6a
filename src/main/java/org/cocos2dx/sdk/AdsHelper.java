/*
 * Bridges Lua ad requests to the ad client: showVideo stores two Lua function handles and calls
 * the client, and the close callback reports back through those handles. Code 0 calls the success
 * handle and -1 the failure handle; either path releases both handles, so each pair serves a
 * single outcome. A single instance made by init is read by every static entry point, so init must
 * run first; pause and resume arrive from the host Activity.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.util.Log;

import com.cq.games.R;
import com.up.ads.a_2;
import com.up.ads.b_2;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsHelper {
    private final String TAG = "AdsHelper";
    private a_2 mAdsClient = null;
    private static Activity activity;

    private static AdsHelper sInstance;

    /**
     * -1 marks that no Lua function handle has been registered.
     */
    private int mLuaAdsSuccessCallback = -1;
    private int mLuaAdsFailCallback = -1;

    public AdsHelper(Activity activity) {
        AdsHelper.activity = activity;
        initAds();
    }

    private void adPlayFail() {
        if (mLuaAdsFailCallback != -1) {
            // The failure message string is passed to the Lua function.
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaAdsFailCallback, "Has some problem. Please try again! ");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
        }
    }

    private void adPlaySuccess() {
        if (mLuaAdsSuccessCallback != -1) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaAdsSuccessCallback, "success");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsSuccessCallback);
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaAdsFailCallback);
        }
    }

    public static String getAdsLoad() {
        // Returns "1" when l() on the client is true and "0" otherwise, as a string for Lua.
        String available = "0";
        if (sInstance.mAdsClient.l()) {
            available = "1";
        }
        return available;
    }

    public static AdsHelper getInstance() {
        return sInstance;
    }

    public static AdsHelper init(Activity activity) {
        if (sInstance == null) {
            sInstance = new AdsHelper(activity);
        }
        return sInstance;
    }

    private void initAds() {
        // The client is built from the Activity and the JSON parameters read from string
        // resources.
        mAdsClient = a_2.k(activity, getAdsParameter());
        mAdsClient.o(new b_2() {
            @Override
            public void a(int code) {
                Log.d(TAG, "onClosed " + code);
                // Codes other than 0 and -1 are logged only; the handles stay registered.
                if (code == 0) {
                    adPlaySuccess();
                } else if (code == -1) {
                    adPlayFail();
                }
            }
        });
    }

    public void onPause() {
        mAdsClient.m();
    }

    public void onResume() {
        mAdsClient.n();
    }

    /**
     * Same path as showRewardedVideo; both go through showVideo.
     */
    public static void showPubVideo(int successCallback, int failCallback) {
        AdsHelper.showVideo(successCallback, failCallback);
    }

    public static void showRewardedVideo(int successCallback, int failCallback) {
        AdsHelper.showVideo(successCallback, failCallback);
    }

    public static void showVideo(int successCallback, int failCallback) {
        if (sInstance.mAdsClient != null) {
            // Handles are stored before p() is called so the close callback can find them.
            sInstance.mLuaAdsSuccessCallback = successCallback;
            sInstance.mLuaAdsFailCallback = failCallback;
            sInstance.mAdsClient.p();
        } else {
            sInstance.adPlayFail();
        }

    }

    /**
     * Collects six ad settings from string resources; on a JSONException the trace is printed and
     * the object is returned with whatever keys were already added.
     */
    public JSONObject getAdsParameter(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_type", activity.getString(R.string.ad_type));
            jsonObject.put("fb_placement_id", activity.getString(R.string.fb_placement_id));
            jsonObject.put("gp_ads", activity.getString(R.string.gp_ads));
            jsonObject.put("gp_ads_video", activity.getString(R.string.gp_ads_video));
            jsonObject.put("adt_ads", activity.getString(R.string.adt_ads));
            jsonObject.put("adt_ads_video", activity.getString(R.string.adt_ads_video));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
