/*
 * Reports the game's events (name and content) to the SDK server.
 */
package com.meltalix.sdk.plugin.yeekoo.event;

import android.app.Activity;
import android.content.Context;

import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.lib.utils.Prefs;
import com.google.gson.Gson;
import com.meltalix.sdk.YeeKooApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventManager {
    private static final String TAG = "EventManager";
    /**
     * Made eagerly with the class, so getInstance needs no lock and always returns the same
     * object.
     */
    private static final EventManager instance = new EventManager();

    public static EventManager getInstance() {
        return instance;
    }

    /**
     * The lifecycle hooks init, onResume and onStop only write a log line; they keep no state, and
     * submitEvent does not depend on them.
     */
    public void init(Context context) {
        LogUtil.log(TAG, "init " + context.getPackageName());
    }

    public void onResume(Activity activity) {
        LogUtil.log(TAG, "onResume " + activity.getLocalClassName());
    }

    public void onStop(Activity activity) {
        LogUtil.log(TAG, "onStop " + activity.getLocalClassName());
    }

    /**
     * Sends one event per call, with no queue or retry.
     */
    public void submitEvent(final String eventName, Map<String, Object> eventContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", eventName);
        // Gson turns the whole content map into a single JSON string, so the server gets it as one
        // text field; for example, a map holding level 3 is sent as the text {"level":3}.
        params.put("content", new Gson().toJson(eventContent));
        params.put("user_id", Prefs.getString("userID"));
        YeeKooApi.post("event", params, new JsonCallback() {
            @Override
            public void onJson(int code, JSONObject response) {
                // The reply is only logged with the event name and its code, so a failed send is
                // not reported back to the caller.
                LogUtil.log(TAG, eventName + " " + code);
            }
        });
    }
}
