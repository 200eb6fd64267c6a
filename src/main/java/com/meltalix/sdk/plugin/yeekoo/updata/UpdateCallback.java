/*
 * Answers the update check: when the server names a version newer than the installed one, a
 * dialog offers it and its button opens the download URL.
 */
package com.meltalix.sdk.plugin.yeekoo.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evvivan.sdk.lib.internal.okhttp.JsonCallback;
import com.evvivan.sdk.plugin.BasePlugin;
import com.yeekoo.library.R;

import org.json.JSONObject;

public class UpdateCallback extends JsonCallback {
    private final Activity activity;

    public UpdateCallback(BasePlugin plugin, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onJson(int code, JSONObject response) {
        // Without a reply there is nothing to compare, and a dialog is only shown on an activity
        // that is not finishing.
        if (response == null || activity.isFinishing()) {
            return;
        }
        final String version = response.optString("version");
        final String url = response.optString("url");
        String installed = UpdateChecker.installedVersion(activity);
        // Only a strictly newer server version shows the dialog. For example, server 2.0 against
        // installed 1.9.3 gives 2 - 1 = 1 > 0. An equal or older version, or an unknown installed
        // version, does nothing.
        if (installed == null || compare(version, installed) <= 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(version)
                .setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button opens the URL with an ACTION_VIEW intent, so the system picks
                        // the app that shows it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }

    /**
     * Compares dotted versions number by number, e.g. 1.10 > 1.9; a missing part counts as 0.
     */
    static int compare(String a, String b) {
        // Returns the difference of the first unequal parts, not just -1, 0 or 1. For example,
        // 1.2.0 against 1.2 gives 0, because the missing third part counts as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // A part that is not a number, such as 3-beta, counts as 0 instead of stopping the
            // comparison.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
