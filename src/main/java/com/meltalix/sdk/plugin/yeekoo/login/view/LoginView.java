/*
 * Opens the login chooser activity over the game.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.app.Activity;
import android.content.Intent;

public class LoginView {
    private final Activity activity;
    /**
     * show starts whichever activity class the caller passed, as a new screen above the given
     * activity.
     */
    private final Class<? extends Activity> activityClass;

    public LoginView(Activity activity, Class<? extends Activity> activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
    }

    public void show() {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
