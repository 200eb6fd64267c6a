/*
 * Game shell jobs: launch with the splash over the frame layout, the splash fade, the device
 * helpers Lua calls and the rewarded video answers that reach the Lua bridge.
 */
package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cq.games.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.sdk.AdsHelper;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * launch runs before every test after AppTestBase's reset, so each test has its own activity and
 * splash.
 */
public class GameShellTest extends AppTestBase {
    private HappyoActivity activity;
    private ImageView splash;

    @Before
    public void start() throws Exception {
        activity = launch();
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The splash is the last child of the content's frame layout, so it is drawn over the
        // other children.
        splash = (ImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void launchShowsSplashOverFrameLayout() {
        // Launch is expected to show the splash drawable, set HappyoActivity.instance to this
        // activity and create the AdsHelper instance that resetState cleared.
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertSame(activity, HappyoActivity.instance);
        assertNotNull(AdsHelper.getInstance());
    }

    @Test
    public void removeLaunchImageFadesOutOnce() {
        // The first removal hides the splash once the posted work runs; after the test shows it
        // again, a second call leaves it visible.
        SplashView.removeLaunchImage();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
        splash.setVisibility(View.VISIBLE);
        SplashView.removeLaunchImage();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, splash.getVisibility());
    }

    @Test
    public void networkStates() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default Robolectric network gives 1, a connected wifi network 2, and no active
        // network 0.
        assertEquals(1, DeviceInfo.IsNetworkAvailable());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, DeviceInfo.IsNetworkAvailable());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, DeviceInfo.IsNetworkAvailable());
    }

    @Test
    public void deviceHelpers() {
        DeviceInfo.Vibrate();
        // Vibrate is expected to run for 500 ms.
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        DeviceInfo.copyTOClipboard("code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText());
        // Drops starts queued by launch so the next read gets the download intent.
        shadowOf(activity).clearNextStartedActivities();
        DeviceInfo.downloadNewVersion("http://127.0.0.1/game.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/game.apk", view.getDataString());
        assertEquals("0", DeviceInfo.getBuglyId());
        // Under Robolectric's default locale the language is en_US.
        assertEquals("en_US", DeviceInfo.getCurrentLanguage());
        // getIMEI gives an empty string both when the phone-state permission is refused and when
        // the package requests no permissions.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", DeviceInfo.getIMEI());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.cq.games").requestedPermissions = new String[0];
        assertEquals("", DeviceInfo.getIMEI());
        // The machine code is stable across calls and equals the DeviceUuidFactory UUID as a
        // string.
        String machineCode = DeviceInfo.getMachineCode();
        assertEquals(machineCode, DeviceInfo.getMachineCode());
        assertEquals(machineCode, new DeviceUuidFactory(activity).getDeviceUuid().toString());
        assertEquals("com.cq.games", DeviceInfo.getPackageName());
        assertTrue(DeviceInfo.getSkPath().endsWith("/Android/data/com.cq.games"));
    }

    @Test
    public void rewardedVideoAnswersLua() {
        // getAdsLoad is 1 before a rewarded video and 0 after one.
        assertEquals("1", AdsHelper.getAdsLoad());
        ShadowLog.clear();
        // Worked answers: showRewardedVideo(7, 8) calls 7 with success then releases 7 and 8;
        // showPubVideo(9, 10) calls 10 with the failure text then releases 9 and 10.
        AdsHelper.showRewardedVideo(7, 8);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("call 7 success", "release 7", "release 8"), bridgeCalls());
        assertEquals("0", AdsHelper.getAdsLoad());
        ShadowLog.clear();
        AdsHelper.showPubVideo(9, 10);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("call 10 Has some problem. Please try again! ", "release 9", "release 10"), bridgeCalls());
    }

    /**
     * Bridge calls show up as Robolectric log entries under the Cocos2dxLuaJavaBridge tag;
     * ShadowLog.clear before each call keeps only that call's entries.
     */
    private static List<String> bridgeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
