/*
 * The SDK server's order requests: payBefore (how to pay), createOrder and verifyPurchase.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.app.Activity;

import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.Prefs;
import com.google.gson.Gson;
import com.meltalix.sdk.YeeKooApi;
import com.meltalix.sdk.plugin.yeekoo.pay.OnCreateOrderListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnPayBeforeListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnResultCallListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.Order;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static wrappers, one per SDK server request: each builds a parameter map, posts it through
 * YeeKooApi.post and turns the JSON answer into one call on the listener it was given.
 */
public class OrderUtil {

    /**
     * Failure text for a listener is "network error" when no JSON came back, otherwise the
     * server's msg field, which optString turns into an empty string when it is absent.
     */
    private static String error(JSONObject response) {
        return response == null ? "network error" : response.optString("msg");
    }

    /**
     * Copies payParams before adding user_id, so the caller's map is left as it was. user_id is
     * the value LoginUtils saves on a successful login, and it is null before any login. Any
     * non-null answer counts as success whatever its code, and the listener gets the raw JSON
     * text.
     */
    public static void payBefore(Activity activity, Map<String, Object> payParams, final OnPayBeforeListenter listener) {
        Map<String, Object> params = new HashMap<>(payParams);
        params.put("user_id", Prefs.getString("userID"));
        YeeKooApi.post("payBefore", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                if (response != null) {
                    listener.onPayBeforeSuccess(response.toString());
                } else {
                    listener.onPayBeforeFail(error(null));
                }
            }
        });
    }

    /**
     * count goes up as a string and get_info_type as an int. Only an answer whose code is 200 is
     * mapped by Gson onto Order. Any other code, like a missing answer, ends in onCreateFail with
     * the text from error.
     */
    public static void createOrder(Activity activity, String cp_extra, String product_id, String userId, String count,
                                   String cp_order_id, int getInfoType, final OnCreateOrderListenter listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("cp_extra", cp_extra);
        params.put("product_id", product_id);
        params.put("user_id", userId);
        params.put("count", count);
        params.put("cp_order_id", cp_order_id);
        params.put("get_info_type", getInfoType);
        YeeKooApi.post("createOrder", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                if (response != null && response.optInt("code") == 200) {
                    listener.onCreateSuccess(new Gson().fromJson(response.toString(), Order.class));
                } else {
                    listener.onCreateFail(error(response));
                }
            }
        });
    }

    /**
     * Posts the store purchase, its JSON and its signature, to verify. On code 200 the listener
     * gets stateCode, which optInt reads as 0 when the field is absent, plus the whole answer as
     * text.
     */
    public static void verifyPurchase(Activity activity, String order_id, String userId, String pOrderId,
                                      String originalJson, String signature, final OnResultCallListenter listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("user_id", userId);
        params.put("purchase_order_id", pOrderId);
        params.put("purchase", originalJson);
        params.put("signature", signature);
        YeeKooApi.post("verify", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                if (response != null && response.optInt("code") == 200) {
                    listener.onSuccess(response.optInt("stateCode"), response.toString());
                } else {
                    listener.onFail(error(response));
                }
            }
        });
    }
}
