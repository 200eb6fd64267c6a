/*
 * Shows a web pay page (getInfoUrl) in the given activity class over the game and closes it.
 */
package com.meltalix.sdk.plugin.yeekoo.h5pay;

import android.app.Activity;
import android.content.Intent;

import com.evvivan.sdk.plugin.InitCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PayDialog {
    private final Activity activity;
    private final Class<? extends Activity> pageClass;
    private String url;

    public H5PayDialog(Activity activity, Class<? extends Activity> pageClass, InitCallback callback) {
        this.activity = activity;
        this.pageClass = pageClass;
    }

    public void setData(String json) throws JSONException {
        url = new JSONObject(json).getString("getInfoUrl");
    }

    public void show() {
        activity.startActivity(new Intent(activity, pageClass).putExtra("getInfoUrl", url));
    }

    public void dismiss() {
        if (H5PayActivity.current != null) {
            H5PayActivity.current.finish();
        }
    }

    /**
     * A new intent that carries a getInfoUrl loads that page in the open pay page.
     */
    public void onNewIntent(Intent intent) {
        String newUrl = intent.getStringExtra("getInfoUrl");
        if (newUrl != null) {
            url = newUrl;
            show();
        }
    }
}
