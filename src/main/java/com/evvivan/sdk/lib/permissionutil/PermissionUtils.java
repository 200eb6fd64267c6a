/*
 * Static helpers for PermissionHelper: whether the platform has runtime permissions, the Activity
 * behind a host (an Activity or an androidx Fragment) and which permissions it still lacks.
 */
package com.evvivan.sdk.lib.permissionutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionUtils {

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return (Activity) host;
    }

    public static ArrayList<String> getUngrantedPermissions(Object host, ArrayList<String> permissions) {
        Activity activity = getActivity(host);
        ArrayList<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        return ungranted;
    }

}
