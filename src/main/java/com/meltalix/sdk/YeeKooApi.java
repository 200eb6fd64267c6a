/*
 * The SDK server's HTTP API. post is the one call to base_url (from igame/sdk_config.txt): a form
 * body with the channel id and the given parameters; the JSON reply reaches the callback on the
 * main looper with the HTTP status, or with -1 and null when there is no JSON reply.
 */
package com.meltalix.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.internal.okhttp.ProgressRequestBody;
import com.evvivan.sdk.lib.resourse.ResourceLoader;
import com.evvivan.sdk.lib.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One shared OkHttpClient serves every request, and every result is passed to the JsonCallback on
 * the main looper through mainHandler.
 */
public class YeeKooApi {
    private static final String TAG = "YeeKooApi";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This reports the package name and device model to "init"; the reply is only logged.
     */
    static void onAppInit(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("package", context.getPackageName());
        params.put("device", Build.MODEL);
        post("init", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                LogUtil.log(TAG, "init " + code);
            }
        });
    }

    public static void post(String path, Map<String, ?> params, final JsonCallback callback) {
        CacheManager cache = CacheManager.getInstance();
        // channel_id is always the first form field. A "channel_id" key in params is added as a
        // second field instead of replacing it.
        FormBody.Builder form = new FormBody.Builder().add("channel_id", cache.getChannelId());
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are skipped, and other values are sent as their toString, so an Integer
            // 5 becomes "5".
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue().toString());
            }
        }
        // This is plain concatenation, so base_url must end with its own separator; nothing is
        // inserted between it and path.
        String url = ResourceLoader.getInstance(cache.getContext()).getConfig("base_url") + path;
        Request request = new Request.Builder().url(url).post(new ProgressRequestBody(form.build(), callback)).build();
        // enqueue runs the call on OkHttp's worker threads, so neither method below runs on the
        // main thread; deliver moves the result there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, call.request().url() + " " + e);
                deliver(callback, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status whose body parses as JSON is delivered with that status; for
                    // example, a 500 with a JSON body arrives as code 500.
                    deliver(callback, response.code(), new JSONObject(response.body().string()));
                } catch (Exception e) {
                    // A body that is missing or not JSON is routed through onFailure, so it is
                    // logged and the caller gets -1 and null.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * Posting keeps the callback off OkHttp's threads, so callback must be non-null.
     */
    private static void deliver(final JsonCallback callback, final int code, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onJson(code, response);
            }
        });
    }
}
