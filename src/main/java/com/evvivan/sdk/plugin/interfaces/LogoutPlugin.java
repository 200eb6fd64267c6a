/*
 * A plugin that logs the user out (or lets the user switch account).
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

public interface LogoutPlugin extends Plugin {
    void logout(Activity activity);
}
