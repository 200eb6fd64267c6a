/*
 * A plugin that shows its login view.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

public interface LoginViewPlugin extends Plugin {
    void onShowLoginView(Activity activity, Map<String, Object> items);
}
