/*
 * The channel's plugin as the SDK core sees it: the LoginPlugin registered under the channel type
 * and under "basic_service". Initialisation goes to the plugin; logins run through LoginUtils and
 * role reports go to the SDK server.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPlugin;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.RoleInfo;
import com.google.gson.Gson;
import com.meltalix.sdk.YeeKooApi;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.util.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * PluginManager builds one instance around one BasePlugin, using the package-private constructor.
 * Login outcomes reach the caller as CallResult codes on the LoginCallback, and role reports go to
 * the server without touching the plugin.
 */
public class CooperateManager implements LoginPlugin {
    private static final String TAG = "CooperateManager";
    private final BasePlugin plugin;

    CooperateManager(BasePlugin plugin) {
        this.plugin = plugin;
    }

    public BasePlugin getPlugin() {
        return plugin;
    }

    @Override
    public void initialize(Context context, InitCallback initCallback) {
        // The context is cast to Activity, so callers must pass an Activity; the plugin reports
        // its result through initCallback itself.
        plugin.initialize((Activity) context, initCallback);
    }

    @Override
    public void loginByThird(Map<String, Object> extraData, LoginCallback loginCallback) {
        // extraData is ignored, and every third-party login uses login type 1.
        login(1, loginCallback);
    }

    @Override
    public void backgroundLogin(Map<String, Object> data, LoginCallback loginCallback) {
        // This replays the "loginType" stored in Prefs. When nothing was stored, Prefs.getInt
        // gives 0 and type 0 is passed on.
        login(Prefs.getInt("loginType"), loginCallback);
    }

    /**
     * Answers 1 with the LoginInfo JSON, 2 for an unbound account, 3 for a failure or a cancel.
     */
    private void login(int loginType, final LoginCallback loginCallback) {
        // The login runs from whichever Activity CacheManager holds at the time of the call. The
        // listener turns each LoginUtils outcome into one LoginCallback result.
        LoginUtils.login(CacheManager.getInstance().getActivity(), false, loginType, new YeeKooUserInfoListener() {
            @Override
            public void loginSuccess(YeeKooUserInfo yeeKooUserInfo) {
                CallResult result = new CallResult(1);
                // The success data is the LoginInfo that CacheManager holds, turned into JSON by
                // its toString. It must have been stored with setLoginInfo before loginSuccess
                // fires.
                result.data = CacheManager.getInstance().getLoginInfo().toString();
                loginCallback.onFinished(result);
            }

            @Override
            public void loginFail(String error) {
                // Failure and cancel both give code 3; only the message, which cancel leaves out,
                // tells them apart.
                loginCallback.onFinished(new CallResult(3, error));
            }

            @Override
            public void loginUnBind(String error) {
                // Code 2 marks an account that is not yet bound, and it carries the error text
                // from LoginUtils.
                loginCallback.onFinished(new CallResult(2, error));
            }

            @Override
            public void loginCancle() {
                loginCallback.onFinished(new CallResult(3));
            }
        });
    }

    /**
     * The result is {"channel": {channel_id, channel_name, channel_type}}, read fresh from the
     * configuration on every call.
     */
    @Override
    public Map<String, Map<String, String>> getConfigParam() {
        CacheManager cache = CacheManager.getInstance();
        Map<String, String> channel = new HashMap<>();
        channel.put("channel_id", cache.getChannelId());
        channel.put("channel_name", cache.getChannelName());
        channel.put("channel_type", cache.getChannelType());
        Map<String, Map<String, String>> config = new HashMap<>();
        config.put("channel", channel);
        return config;
    }

    @Override
    public void collectRoleInfo(String type, RoleInfo roleInfo) {
        Map<String, Object> params = new HashMap<>();
        // type is passed through unchanged; YeeKooSDK.submitUserRoleInfo passes "role".
        params.put("type", type);
        // When "userID" was never stored this is null, and YeeKooApi.post drops null values, so
        // user_id is left out of the form.
        params.put("user_id", Prefs.getString("userID"));
        params.put("role", new Gson().toJson(roleInfo));
        // This posts to base_url + "role". The reply is only logged with its status, which is -1
        // on a network or parse failure, and the game gets no result.
        YeeKooApi.post("role", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                LogUtil.log(TAG, "role " + code);
            }
        });
    }
}
