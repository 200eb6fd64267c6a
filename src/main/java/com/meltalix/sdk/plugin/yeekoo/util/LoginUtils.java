/*
 * Logs in against the SDK server. Type 0 logs in automatically with the saved account (the saved
 * userID, or a guest account by device id when none is saved); type 1 opens LoginActivity, where
 * the user picks guest or Google, and the pick answers the pending listener.
 */
package com.meltalix.sdk.plugin.yeekoo.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.plugin.bean.LoginInfo;
import com.meltalix.sdk.YeeKooApi;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.login.view.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LoginUtils {
    /**
     * The server's answer for a saved account it no longer holds.
     */
    private static final int CODE_UNBOUND = 410;
    private static YeeKooUserInfoListener pending;

    /**
     * Keeps one device id for guest logins: ANDROID_ID, or a random one when there is none.
     */
    public static void init(Activity activity) {
        if (Prefs.getString("deviceId") == null) {
            String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            Prefs.putString("deviceId", TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id);
        }
    }

    public static void login(Activity activity, boolean isSwitch, int loginType, YeeKooUserInfoListener listener) {
        if (loginType == 1) {
            pending = listener;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        String userId = Prefs.getString("userID");
        if (userId != null) {
            params.put("user_id", userId);
        } else {
            params.put("device_id", Prefs.getString("deviceId"));
        }
        login(params, loginType, listener);
    }

    /**
     * Hands the listener of the chooser's pending login to the caller; null when the chooser was
     * opened without one (from logout).
     */
    public static YeeKooUserInfoListener takePending() {
        YeeKooUserInfoListener listener = pending;
        pending = null;
        return listener;
    }

    public static void login(Map<String, Object> params, final int loginType, final YeeKooUserInfoListener listener) {
        YeeKooApi.post("login", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                if (response == null) {
                    listener.loginFail("network error");
                    return;
                }
                String msg = response.optString("msg");
                switch (response.optInt("code")) {
                    case 200:
                        String userId = response.optString("userId");
                        String token = response.optString("token");
                        Prefs.putString("userID", userId);
                        Prefs.putInt("loginType", 0);
                        CacheManager.getInstance().setLoginInfo(new LoginInfo(userId, token, loginType));
                        listener.loginSuccess(new YeeKooUserInfo(userId, token));
                        break;
                    case CODE_UNBOUND:
                        Prefs.putString("userID", null);
                        listener.loginUnBind(msg);
                        break;
                    default:
                        listener.loginFail(msg);
                }
            }
        });
    }
}
