/*
 * Loads the SDK and channel configuration assets (igame/sdk_config.txt, igame/channel_config.txt).
 */
package com.evvivan.sdk.lib.config;

import android.content.Context;

import com.evvivan.sdk.lib.resourse.ResourceLoader;

public class ConfigUtil {

    public static void loadConfig(Context context) {
        ResourceLoader.getInstance(context);
    }
}
