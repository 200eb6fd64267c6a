/*
 * The SDK's static facade for the game. onCreate starts the SDK (BaseSdk.init) and then tells the
 * channel plugin; every other call goes to the plugin interface that handles it. Lifecycle calls
 * made before init has finished are skipped; the other calls need init (checkInit).
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.permissionutil.PermissionHelper;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.plugin.interfaces.ActivityResultPlugin;
import com.evvivan.sdk.plugin.interfaces.ApplicationPlugin;
import com.evvivan.sdk.plugin.interfaces.EventInfoPlugin;
import com.evvivan.sdk.plugin.interfaces.LifecyclePlugin;
import com.evvivan.sdk.plugin.interfaces.LoginViewPlugin;
import com.evvivan.sdk.plugin.interfaces.PayPlugin;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPlugin;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.EventData;
import com.evvivan.sdk.result.ResultCallback;
import com.evvivan.sdk.result.RoleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call relies on BaseSdk's init, hasInit, checkInit, sApiHandler and
 * getAbstractCooperateManager. The listener setters work even before onCreate, because they create
 * the CacheManager themselves.
 */
public class YeeKooSDK extends BaseSdk {
    private static final String TAG = "YeeKooSDK";

    /**
     * The code and data are copied from the CallResult when this object is built, so later changes
     * to that CallResult do not show here.
     */
    public static class YkResult {
        public int code;
        public String data;

        YkResult(CallResult result) {
            code = result.code;
            data = result.data;
        }
    }

    public interface YkSDKUserListener {
        void onFinished(YkResult result);
    }

    public interface YkSDKPayListener {
        void onFinished(YkResult result);
    }

    public static class UserRoleInfo {
        public String serverId;
        public String roleId;
        public String roleName;
        public String roleLevel;
    }

    /**
     * The game's listener is wrapped in a ResultCallback, the type CacheManager holds and the
     * plugins cast to. A second call replaces the first listener.
     */
    public static void setUserListener(Context context, final YkSDKUserListener listener) {
        CacheManager.init(context).setUserListener(new ResultCallback() {
            @Override
            public void onFinished(CallResult callResult) {
                listener.onFinished(new YkResult(callResult));
            }
        });
    }

    /**
     * Pay results from BasePlugin.onChargeCallBack arrive here on the main looper, and their data
     * is JSON carrying order_sn, order_price and extra_info.
     */
    public static void setPayListener(Context context, final YkSDKPayListener listener) {
        CacheManager.init(context).setPayListener(new ResultCallback() {
            @Override
            public void onFinished(CallResult callResult) {
                listener.onFinished(new YkResult(callResult));
            }
        });
    }

    /**
     * The one BasePlugin is cast to whatever plugin interface the caller needs, so a plugin that
     * lacks that interface throws ClassCastException at the cast.
     */
    private static BasePlugin plugin() {
        return getAbstractCooperateManager().getPlugin();
    }

    public static void onCreate(final Activity activity, final Bundle savedInstanceState) {
        init(activity);
        // queued behind init's task on the api thread, so the plugin is loaded by then
        sApiHandler.post(new Runnable() {
            @Override
            public void run() {
                // If init did not succeed, the plugin hears neither onApplicationCreate nor
                // onCreate, and the game is not told.
                if (!hasInit) {
                    return;
                }
                ((ApplicationPlugin) plugin()).onApplicationCreate(activity.getApplication());
                ((LifecyclePlugin) plugin()).onCreate(activity, savedInstanceState);
            }
        });
    }

    public static void showLogin(Activity activity) {
        // Every method that needs the plugin calls checkInit before its cast.
        checkInit();
        ((LoginViewPlugin) plugin()).onShowLoginView(activity, new HashMap<String, Object>());
    }

    public static void showChargeView(Activity activity, PayParams params) {
        checkInit();
        // The params are stored before payBefore so that BasePlugin.onChargeCallBack can later
        // read the price and the CP extra from them; each new charge replaces the last one's
        // params.
        CacheManager.getInstance().setPayParams(params);
        ((PayPlugin) plugin()).payBefore(activity, params.getParams());
    }

    /**
     * This is package-private, so it is reached from inside com.meltalix.sdk rather than by the
     * game; getInfoType goes to the plugin unchanged.
     */
    static void createOrder(Activity activity, int getInfoType) {
        checkInit();
        ((PayPlugin) plugin()).createOrder(activity, getInfoType);
    }

    public static void submitUserRoleInfo(UserRoleInfo userRoleInfo) {
        checkInit();
        // The four fields are copied one to one, and the report goes to
        // CooperateManager.collectRoleInfo, which posts it to the server instead of passing it to
        // the plugin.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.serverId = userRoleInfo.serverId;
        roleInfo.roleId = userRoleInfo.roleId;
        roleInfo.roleName = userRoleInfo.roleName;
        roleInfo.roleLevel = userRoleInfo.roleLevel;
        ((LoginPlugin) getAbstractCooperateManager()).collectRoleInfo("role", roleInfo);
    }

    public static void submitEventInfo(String eventName) {
        // This passes an empty map, so the plugin never gets null event content from this
        // overload.
        submitEventInfo(eventName, new HashMap<String, Object>());
    }

    public static void submitEventInfo(String eventName, Map<String, Object> eventContent) {
        checkInit();
        EventData eventData = new EventData();
        // The game's map is stored by reference, so later changes the game makes to it are visible
        // to the plugin.
        eventData.eventContent = eventContent;
        ((EventInfoPlugin) plugin()).onSubmitUserEventInfo(eventName, eventData);
    }

    public static void onStart(Activity activity) {
        // The lifecycle calls are silently skipped before init finishes, with no checkInit and no
        // error.
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onStart(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onDestroy(activity);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (hasInit) {
            ((LifecyclePlugin) plugin()).onNewIntent(intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (hasInit) {
            ((ActivityResultPlugin) plugin()).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // This runs whether or not init has finished. grantResults is not forwarded; only
        // requestCode and the permission names, copied into an ArrayList, go to PermissionHelper.
        PermissionHelper.handleResult(activity, requestCode, new ArrayList<>(Arrays.asList(permissions)));
    }

    /**
     * This one, onBackPressed and onConfigurationChanged are only logged and never reach the
     * plugin.
     */
    public static void onRestart(Activity activity) {
        LogUtil.log(TAG, "onRestart");
    }

    public static void onBackPressed() {
        LogUtil.log(TAG, "onBackPressed");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtil.log(TAG, "onConfigurationChanged");
    }
}
