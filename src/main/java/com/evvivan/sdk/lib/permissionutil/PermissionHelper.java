/*
 * Requests Android runtime permissions for an Activity and reports the outcome through a
 * PermissionCallback. The request code, the callback and the pendingSettings flag are static, so
 * all helpers share them and each request replaces the values of the one before. handleResult,
 * called with the system's result, reports to whichever callback was stored last. A first request
 * asks for the ungranted permissions and sets pendingSettings. The next request uses rationale
 * checks to separate permissions denied once, which are asked for again, from those denied
 * permanently, which go to onPermanentlyDenied and clear the flag.
 */
package com.evvivan.sdk.lib.permissionutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

public class PermissionHelper {

    private static final String TAG = "PermissionHelper";
    private Object host;
    private ArrayList<String> permissions;
    /**
     * Set by a first request and cleared only after onPermanentlyDenied. While it is set, request
     * classifies each permission instead of asking for it straight away.
     */
    private static boolean pendingSettings;
    private static int requestCode;
    private static PermissionCallback callback;
    /**
     * Every permission the system has been asked for. One never asked has no rationale yet, so
     * it counts as denied once and is asked for, not as denied permanently.
     */
    private static final HashSet<String> asked = new HashSet<>();

    public PermissionHelper(Object host) {
        this.host = host;
    }

    private PermissionHelper setRequestCode(int requestCode) {
        PermissionHelper.requestCode = requestCode;
        return this;
    }

    public static PermissionHelper withActivity(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper withFragment(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    private PermissionHelper setCallback(PermissionCallback callback) {
        PermissionHelper.callback = callback;
        return this;
    }

    private PermissionHelper setPermissions(ArrayList permissions) {
        this.permissions = permissions;
        return this;
    }

    private void request() {
        // 不支持运行时权限时全部认为是已授权
        if (!PermissionUtils.isRuntimePermissionSupported()) {
            callback.onGranted(requestCode);
            return;
        }

        ArrayList<String> deniedAlwaysPermissions = new ArrayList<>();
        ArrayList<String> deniedOncePermissions = new ArrayList<>();
        Log.d(TAG, "1");
        if (pendingSettings) {
            Log.d(TAG, "2");
            // 遍历各个权限，false 视为永久拒绝，true 视为拒绝过一次
            for (String permission : permissions) {
                // shouldShowRequestPermissionRationale is also false for a permission that is
                // already granted, so granted permissions land in the always-denied list. The
                // later getUngrantedPermissions calls filter them out.
                boolean deniedOnce = ActivityCompat.shouldShowRequestPermissionRationale((Activity)host, permission)
                        || !asked.contains(permission) && ContextCompat.checkSelfPermission((Activity)host, permission) != PackageManager.PERMISSION_GRANTED;
                if (!deniedOnce) {
                    deniedAlwaysPermissions.add(permission);
                } else {
                    deniedOncePermissions.add(permission);
                }
            }
            // 至少有一个权限没有被永久拒绝
            if (deniedOncePermissions.size() > 0) {
                Log.d(TAG, "3");
                ArrayList<String> newPermissions = PermissionUtils.getUngrantedPermissions((Activity)host, permissions);
                asked.addAll(newPermissions);
                ActivityCompat.requestPermissions(PermissionUtils.getActivity(host), newPermissions.toArray(new String[newPermissions.size()]), requestCode);
            } else{
                // 被永久拒绝一个或者多个时
                Log.d(TAG, "4");
                if (deniedAlwaysPermissions.size() > 0) {
                    Log.d(TAG, "5");
                    ArrayList<String> permissionsNeedOpenSettings = PermissionUtils.getUngrantedPermissions((Activity)host, permissions);
                    if (permissionsNeedOpenSettings.size() > 0) {
                        Log.d(TAG, "6");
                        callback.onPermanentlyDenied(requestCode, permissionsNeedOpenSettings);
                        pendingSettings = false;
                    } else {
                        Log.d(TAG, "8");
                        callback.onGranted(requestCode);
                    }
                } else {
                    // Both lists are empty only when permissions is empty, so an empty request
                    // counts as granted.
                    Log.d(TAG, "9");
                    callback.onGranted(requestCode);
                }

            }
        } else {
            pendingSettings = true;
            // 判断是否所有权限都已经授予了，如果是，执行onGranted；否则申请未授予的权限
            ArrayList<String> permissionsNeedPermit = PermissionUtils.getUngrantedPermissions((Activity)host, permissions);
            if (permissionsNeedPermit.size() == 0) {
                Log.d(TAG, "10");
                callback.onGranted(requestCode);
            } else {
                Log.d(TAG, "12");
                asked.addAll(permissionsNeedPermit);
                ActivityCompat.requestPermissions(PermissionUtils.getActivity(host), permissionsNeedPermit.toArray(new String[permissionsNeedPermit.size()]), requestCode);
            }
        }

    }

    /**
     * callback here is the static field, so this overload reuses the callback stored by an earlier
     * request.
     */
    public static void requestPermissions(Activity activity, int requestCode, ArrayList permissions) {
        withActivity(activity)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setCallback(callback)
                .request();
    }

    public static void requestPermissionsWithCallback(Activity activity, int requestCode, ArrayList permissions, PermissionCallback callback) {
        withActivity(activity)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setCallback(callback)
                .request();
    }

    /**
     * Success is decided by checking again which of the permissions are still ungranted; any that
     * remain are passed to onDenied.
     */
    public static void handleResult(
            Object host, int requestCode, ArrayList<String> permissions) {
        ArrayList<String> ungrantedPermissions = PermissionUtils.getUngrantedPermissions(host, permissions);
        if (ungrantedPermissions.size() == 0) {// 如果permissions全部被授予，执行成功回调
            Log.d(TAG, "13");
            callback.onGranted(PermissionHelper.requestCode);
        } else {// 否则，执行失败回调
            Log.d(TAG, "14");
            callback.onDenied(requestCode, ungrantedPermissions);
        }
    }

}
