/*
 * A plugin that is told when the Application is created.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Application;

public interface ApplicationPlugin extends Plugin {
    void onApplicationCreate(Application application);
}
