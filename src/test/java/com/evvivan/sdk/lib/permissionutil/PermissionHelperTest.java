/*
 * PermissionHelper's request and result paths on an Activity.
 */
package com.evvivan.sdk.lib.permissionutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest implements PermissionCallback {

    private static final String CAM = "android.permission.CAMERA", MIC = "android.permission.RECORD_AUDIO",
            LOC = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * Each callback appends a line such as "denied 7[...]", so the whole sequence can be checked
     * in one assertion.
     */
    private final List<String> log = new ArrayList<>();

    public void onGranted(int code) { log.add("granted " + code); }
    public void onDenied(int code, ArrayList<String> p) { log.add("denied " + code + p); }
    public void onPermanentlyDenied(int code, ArrayList<String> p) { log.add("permanent " + code + p); }

    @Test
    public void requestResultRetryPermanentDenialAndGrant() throws Exception {
        // pendingSettings is private static state. Setting it to false by reflection keeps a value
        // left by another test from changing this one.
        Field pending = PermissionHelper.class.getDeclaredField("pendingSettings");
        pending.setAccessible(true);
        pending.set(null, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> perms = new ArrayList<>(Arrays.asList(CAM, MIC));
        shadowOf(activity.getApplication()).grantPermissions(CAM);
        // CAM is already granted, so only MIC is put to the system.
        PermissionHelper.requestPermissionsWithCallback(activity, 7, perms, this);
        assertEquals(MIC, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // MIC is still not granted when the result comes in, which gives "denied 7[MIC]".
        PermissionHelper.handleResult(activity, 7, perms);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        // With a rationale to show, a new request goes out under code 8 and nothing is logged.
        PermissionHelper.requestPermissionsWithCallback(activity, 8, perms, this);
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, false);
        // MIC is still denied, but now with no rationale after an earlier request, so "permanent
        // 7[MIC]" is logged at once without any handleResult.
        PermissionHelper.requestPermissionsWithCallback(activity, 7, perms, this);
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        // Everything is granted: the request itself logs "granted 9", and handleResult logs it a
        // second time.
        PermissionHelper.requestPermissionsWithCallback(activity, 9, perms, this);
        PermissionHelper.handleResult(activity, 9, perms);
        assertEquals(Arrays.asList("denied 7[" + MIC + "]", "permanent 7[" + MIC + "]", "granted 9", "granted 9"), log);
        // After the permanent denial, a different permission is still requested from the system.
        PermissionHelper.requestPermissionsWithCallback(activity, 10, new ArrayList<>(Arrays.asList(LOC)), this);
        assertEquals(LOC, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
