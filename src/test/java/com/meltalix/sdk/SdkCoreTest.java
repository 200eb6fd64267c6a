/*
 * Checks the SDK end to end on a launched game activity against the test server from AppTestBase,
 * covering role info, game events, lifecycle calls and permission results. Requests are matched by
 * their recorded text: a path, a space and the URL-encoded parameters. Each test first waits until
 * codes holds 1, the code the login tests reach once logged in.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.evvivan.sdk.lib.permissionutil.PermissionCallback;
import com.evvivan.sdk.lib.permissionutil.PermissionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.AppTestBase;
import org.cocos2dx.lua.HappyoActivity;
import org.cocos2dx.sdk.HappyoSDK;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SdkCoreTest extends AppTestBase {

    /**
     * Counts the recorded requests that start with path. Callers include the trailing space, so
     * "role " matches only that path and not a longer one that begins with role.
     */
    private static int count(String path) {
        int n = 0;
        for (String request : server.requests) {
            n += request.startsWith(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void roleInfoReachesTheServerOnlyWhenComplete() throws Exception {
        launch();
        waitFor(() -> codes.contains(1));
        // The first role lacks serverId, so only the second, complete one is sent. That gives one
        // role request, carrying roleId p2 and roleLevel 7 in its URL-encoded JSON.
        HappyoSDK.submitRoleInfo("{\"playerid\":\"p1\",\"roleName\":\"Ann\",\"userLv\":\"3\"}");
        HappyoSDK.submitRoleInfo("{\"playerid\":\"p2\",\"roleName\":\"Bob\",\"userLv\":\"7\",\"serverId\":\"s9\"}");
        waitFor(() -> requested("role "));
        assertEquals(1, count("role "));
        String role = server.requests.get(server.requests.size() - 1);
        assertTrue(role.contains("%22roleId%22%3A%22p2%22") && role.contains("%22roleLevel%22%3A%227%22"));
    }

    @Test
    public void gameEventsReachTheServer() throws Exception {
        launch();
        waitFor(() -> codes.contains(1));
        YeeKooSDK.submitEventInfo("level_up", Collections.<String, Object>singletonMap("level", 5));
        // The wait is for two event requests because the launch already sent af_open. The last one
        // carries level_up and the map encoded as {"level":5}.
        waitFor(() -> count("event ") == 2);
        String event = server.requests.get(server.requests.size() - 1);
        assertTrue(event.contains("event=level_up") && event.contains("content=%7B%22level%22%3A5%7D"));
    }

    @Test
    public void lifecycleReachesThePluginOnlyOnceInitialised() throws Exception {
        // Lifecycle calls on a plain activity before the SDK is set up; the test only requires
        // that none of them throws.
        Activity early = Robolectric.buildActivity(Activity.class).setup().get();
        YeeKooSDK.onStart(early);
        YeeKooSDK.onResume(early);
        YeeKooSDK.onPause(early);
        YeeKooSDK.onNewIntent(new Intent());
        YeeKooSDK.onActivityResult(early, 1, 0, null);
        YeeKooSDK.onStop(early);
        YeeKooSDK.onDestroy(early);

        ActivityController<HappyoActivity> controller = Robolectric.buildActivity(HappyoActivity.class);
        launch(controller);
        waitFor(() -> codes.contains(1));
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The float menu is the last child of the content view. Pause hides it and resume shows it
        // again while the second update request goes out. A further pause and resume must not send
        // a third.
        View menu = content.getChildAt(content.getChildCount() - 1);
        controller.pause();
        waitFor(() -> menu.getVisibility() == View.GONE);
        controller.resume();
        waitFor(() -> menu.getVisibility() == View.VISIBLE && count("update ") == 2);
        controller.pause().resume();
        waitFor(() -> true);
        assertEquals(2, count("update "));

        final ArrayList<String> denied = new ArrayList<>();
        PermissionHelper.requestPermissionsWithCallback(controller.get(), 5, new ArrayList<>(Arrays.asList("android.permission.CAMERA")), new PermissionCallback() {
            public void onGranted(int requestCode) {
            }

            public void onDenied(int requestCode, ArrayList<String> permissions) {
                denied.addAll(permissions);
            }

            public void onPermanentlyDenied(int requestCode, ArrayList<String> permissions) {
            }
        });
        // The denial goes through the game activity, which has to pass it on to PermissionHelper
        // for onDenied to see CAMERA.
        controller.get().onRequestPermissionsResult(5, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("android.permission.CAMERA"), denied);

        controller.pause().stop().destroy();
        // Destroying the activity has to take the menu out of its parent.
        assertNull(menu.getParent());
    }
}
