/*
 * Asks the SDK server for the newest version of the app, sending the installed one.
 */
package com.meltalix.sdk.plugin.yeekoo.updata;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.meltalix.sdk.YeeKooApi;

import java.util.Collections;

public class UpdateChecker {

    public void check(Activity activity, UpdateCallback callback) {
        String version = installedVersion(activity);
        if (version != null) {
            YeeKooApi.post("update", Collections.singletonMap("version", version), callback);
        }
    }

    /**
     * The installed app's versionName, or null when the package can't be read.
     */
    static String installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
