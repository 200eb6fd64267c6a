/*
 * A plugin that receives the host Activity's results.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultPlugin extends Plugin {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
