/*
 * Loads the channel's plugin named in the configuration ("plugin_" + channel type) and keeps the
 * CooperateManager around it under the channel type and under "basic_service".
 */
package com.evvivan.sdk.plugin;

import android.content.Context;

import com.evvivan.sdk.lib.resourse.ResourceLoader;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.plugin.interfaces.ChildInstanceProvider;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager instance;
    private final Context context;
    private final Map<String, Object> plugins = new HashMap<>();

    private PluginManager(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept; later calls, also with null, get the same instance.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    public synchronized boolean init() {
        ResourceLoader config = ResourceLoader.getInstance(context);
        String channelType = config.getConfig("channel_type");
        if (plugins.containsKey(channelType)) {
            return true;
        }
        String className = config.getConfig("plugin_" + channelType);
        try {
            Object plugin = Class.forName(className).getMethod("getInstance").invoke(null);
            if (plugin instanceof ChildInstanceProvider) {
                plugin = ((ChildInstanceProvider) plugin).getChildInstance();
            }
            BasePlugin basePlugin = (BasePlugin) plugin;
            basePlugin.onInitialize(context);
            CooperateManager manager = new CooperateManager(basePlugin);
            plugins.put(channelType, manager);
            plugins.put("basic_service", manager);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "can't load plugin '" + className + "' for channel type '" + channelType + "': " + e);
            return false;
        }
    }

    public Object getPlugin(String name) {
        return plugins.get(name);
    }
}
