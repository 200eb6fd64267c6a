/*
 * Outcome of a PermissionHelper request, tagged with its request code: all granted, some denied
 * (asked again later), or some denied permanently (only the app settings can grant them).
 */
package com.evvivan.sdk.lib.permissionutil;

import java.util.ArrayList;

public interface PermissionCallback {

    void onGranted(int requestCode);

    void onDenied(int requestCode, ArrayList<String> permissions);

    void onPermanentlyDenied(int requestCode, ArrayList<String> permissions);

}
