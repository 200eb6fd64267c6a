/*
 * Opens the subscription pages (privacy policy, automatic renewal agreement) whose URLs
 * igame/subs_config.txt holds.
 */
package com.meltalix.sdk.plugin.yeekoo.subs;

import android.app.Activity;
import android.content.Intent;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.resourse.ResourceLoader;
import com.meltalix.sdk.GetInfoActivity;

public class SubsManager {
    /**
     * The section name that ResourceLoader loads; its values are the page URLs, looked up by key.
     */
    private static final String SECTION = "igame/subs_config.txt";
    private static final SubsManager instance = new SubsManager();

    public static SubsManager getInstance() {
        return instance;
    }

    public void open(String key) {
        // Uses the activity cached in CacheManager, so that activity must be set before open is
        // called; the page opens above it.
        Activity activity = CacheManager.getInstance().getActivity();
        ResourceLoader loader = ResourceLoader.getInstance(activity);
        // The section is loaded on every call, before its value is read.
        loader.loadSection(SECTION);
        activity.startActivity(new Intent(activity, GetInfoActivity.class)
                .putExtra("getInfoUrl", loader.getSectionValue(SECTION, key)));
    }
}
