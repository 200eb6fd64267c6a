/*
 * Sharing, the subscription pages, the update check and the events.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.AppConfig;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.ResultCallback;
import com.meltalix.sdk.GetInfoActivity;
import com.meltalix.sdk.YeeKooSDK;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateCallback;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateChecker;
import com.yeekoo.library.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/**
 * Runs with AppTestBase's reset; sharing outcomes arrive on the user listener, and update offers
 * are counted as shown AlertDialogs.
 */
public class PluginExtrasTest extends AppTestBase {
    /**
     * Results from the user listener; share removes each one it reads, so the list is empty
     * between share calls.
     */
    private final List<CallResult> results = new ArrayList<>();
    private Activity game;

    private void start() throws Exception {
        game = launch();
        waitFor(() -> AppConfig.isLoggedIn);
        CacheManager.getInstance().setUserListener((ResultCallback) results::add);
    }

    /**
     * Starts a share, checks it went out as ACTION_SEND for a result with request code 64206,
     * feeds the given result code and data back to the game and returns the single result that
     * produced.
     */
    private CallResult share(int resultCode, Intent data) throws Exception {
        YeekooPlugin.getInstance().fbshare(null);
        idle();
        ShadowActivity.IntentForResult send = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, send.intent.getAction());
        assertEquals(64206, send.requestCode);
        shadowOf(game).receiveResult(send.intent, resultCode, data);
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * SdkServer.latestVersion is static and not in the reset list; the update test raises it, so
     * it is put back to 1.0 after every test.
     */
    @After
    public void sameVersion() {
        SdkServer.latestVersion = "1.0";
    }

    @Test
    public void shareReportsThePostCancelAndError() throws Exception {
        start();
        // Worked outcomes: RESULT_OK with post_id p1 gives code 11 with p1 in err_msg,
        // RESULT_CANCELED gives 13, RESULT_OK with error_message denied gives 12 with denied.
        CallResult posted = share(Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        assertEquals(11, posted.code);
        assertEquals("p1", posted.err_msg);
        assertEquals(13, share(Activity.RESULT_CANCELED, null).code);
        CallResult error = share(Activity.RESULT_OK, new Intent().putExtra("error_message", "denied"));
        assertEquals(12, error.code);
        assertEquals("denied", error.err_msg);
    }

    @Test
    public void shareLoggedOutToastsAndOfflineDoesNothing() throws Exception {
        start();
        // With the stored userID cleared, a share shows the not-logged-in toast and starts
        // nothing.
        Prefs.putString("userID", null);
        YeekooPlugin.getInstance().fbshare(null);
        idle();
        assertEquals(game.getString(R.string.login_status_not_login), ShadowToast.getTextOfLatestToast());
        // Reset so the offline check below sees only toasts it caused.
        ShadowToast.reset();
        Context context = CacheManager.getInstance().getContext();
        // No active network: the share is expected to show no toast and start no activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        YeekooPlugin.getInstance().fbshare(null);
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void subsPagesOpenTheirConfiguredUrls() throws Exception {
        start();
        // Privacy is asked first and renewal second; both open GetInfoActivity on their configured
        // pages.
        YeekooPlugin.getInstance().subs_privacy_policy(null);
        YeekooPlugin.getInstance().subs_automatic_renewal_agreement(null);
        idle();
        Intent renewal = shadowOf(game).getNextStartedActivity(); // the latest first
        assertEquals(GetInfoActivity.class.getName(), renewal.getComponent().getClassName());
        assertTrue(renewal.getStringExtra("getInfoUrl").endsWith("/page/renewal"));
        assertTrue(shadowOf(game).getNextStartedActivity().getStringExtra("getInfoUrl").endsWith("/page/privacy"));
    }

    @Test
    public void updateOffersANewerVersionOnInitAndTheFirstResumeOnly() throws Exception {
        // Set before start so the check run at init already sees a version newer than 1.0.
        SdkServer.latestVersion = "1.1";
        start();
        // Two resumes, but only init and the first resume are expected to offer: two dialogs and
        // two update requests.
        YeeKooSDK.onResume(game);
        YeeKooSDK.onResume(game);
        waitFor(() -> offers() == 2);
        // Counts occurrences of "update " in the request log: split gives one more piece than
        // there are matches, as the string ends with "]".
        assertEquals(2, server.requests.toString().split("update ").length - 1);
        // Accepting the offer opens a URL ending in /download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("/download"));
        // Back at the current version, a direct check must answer without a third offer.
        SdkServer.latestVersion = "1.0";
        // An array so the anonymous class can set the flag; it is set after super.onJson, so the
        // wait ends only once the callback has done its work.
        final boolean[] answered = {false};
        new UpdateChecker().check(game, new UpdateCallback(YeekooPlugin.getInstance(), game) {
            @Override
            public void onJson(int code, JSONObject response) {
                super.onJson(code, response);
                answered[0] = true;
            }
        });
        waitFor(() -> answered[0]);
        assertEquals(2, offers());
        // Launch also reports an af_open event to the server.
        assertTrue(server.requests.toString().contains("event=af_open"));
    }

    /**
     * Counts every AlertDialog shown so far in this test; other dialogs are left out.
     */
    private static long offers() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count();
    }

    /**
     * Runs only what is already queued on the main looper, without waiting for server threads as
     * waitFor does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
