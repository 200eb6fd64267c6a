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
        try {
            String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            YeeKooApi.post("update", Collections.singletonMap("version", version), callback);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
