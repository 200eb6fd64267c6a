/*
 * Runs the login flows on a launched game activity against the test server from AppTestBase.
 * Outcomes are read from the codes the SDK reports, the saved prefs, CacheManager's login info and
 * toasts. In the asserted lists 0 comes first, 1 goes with a logged-in state, 2 follows a saved
 * account the server does not hold, and 3 follows failures, a cancel and the switch. Helpers fetch
 * the next started LoginActivity and the buttons of the view last added to an activity's content.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.AppConfig;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.plugin.bean.LoginInfo;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.ResultCallback;
import com.meltalix.sdk.YeeKooSDK;
import com.meltalix.sdk.plugin.yeekoo.login.view.LoginActivity;
import com.yeekoo.library.R;

import java.util.Arrays;

import org.cocos2dx.lua.AppTestBase;
import org.cocos2dx.lua.HappyoActivity;
import org.cocos2dx.sdk.HappyoSDK;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class LoginTest extends AppTestBase {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The login chooser the activity has just opened, created. */
    private static ActivityController<LoginActivity> chooser(Activity activity) {
        // Taking the next started intent and checking its class makes a test fail right here if
        // anything but the chooser was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    /** The index-th view the activity added last to its content. */
    private static Button button(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.View top = content.getChildAt(content.getChildCount() - 1);
        // A negative index returns the top view itself, the float menu button. Otherwise it
        // returns the child at that index in the top group; in these tests child 1 starts the
        // Google sign-in.
        return (Button) (index < 0 ? top : ((ViewGroup) top).getChildAt(index));
    }

    @Test
    public void launchStartsTheSdkAndLogsInAsGuest() throws Exception {
        HappyoActivity game = launch();
        waitFor(() -> codes.contains(1));
        // Launch posts init and an af_open event for channel 1001, then logs in. The saved userID
        // matches the cached LoginInfo, and the float menu is the last content child.
        assertTrue(requested("init ") && requested("event channel_id=1001&event=af_open"));
        assertEquals("1001", YeeKooSDK.getChannelId());
        assertEquals("Happyo", YeeKooSDK.getChannelName());
        assertEquals("yeekoo", YeeKooSDK.getChannelType(game));
        assertEquals(Prefs.getString("userID"), ((LoginInfo) CacheManager.getInstance().getLoginInfo()).userId);
        assertTrue(AppConfig.isLoggedIn);
        assertEquals(1, HappyoSDK.getLoginState());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof Button);
    }

    @Test
    public void unreachableServerFailsTenTimesThenStops() throws Exception {
        server.stop();
        try {
            launch();
            // With the server stopped, the expected list is one 0 and then ten 3s after ten login
            // attempts. After a 300 ms sleep the list is checked again, so an eleventh attempt
            // would fail it.
            waitFor(() -> codes.size() == 11 && YeekooPlugin.loginAttempts == 10);
            Thread.sleep(300);
            waitFor(() -> true);
            assertEquals(Arrays.asList(0, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3), codes);
            assertFalse(AppConfig.isLoggedIn);
            assertEquals(3, HappyoSDK.getLoginState());
            assertEquals(string(R.string.login_dialog_tip_connection_error), ShadowToast.getTextOfLatestToast());
        } finally {
            // The server is restarted on the configured port so the tests that follow still find
            // one.
            server = SdkServer.start(SdkServer.configuredPort());
        }
    }

    @Test
    public void unboundAccountOpensTheChooserWhereLeavingCancelsAndGoogleLogsIn() throws Exception {
        // A userID the server does not hold is saved in the prefs file before launch. The
        // automatic login then answers unbound (code 2) and opens the chooser.
        RuntimeEnvironment.getApplication().getSharedPreferences("yeekoo_prefs", 0).edit().putString("userID", "999").commit();
        HappyoActivity game = launch();
        waitFor(() -> codes.contains(2));
        ActivityController<LoginActivity> first = chooser(game);
        // Leaving the chooser without a pick reports 3 with the cancel toast and opens the chooser
        // once more.
        first.get().finish();
        first.pause().stop().destroy();
        waitFor(() -> codes.contains(3));
        assertEquals(string(R.string.login_dialog_tip_login_cancle), ShadowToast.getTextOfLatestToast());

        LoginActivity second = chooser(game).get();
        button(second, 1).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(second).getNextStartedActivityForResult();
        // Button 1 starts a sign-in for result. Answering it with account_id g-7 logs in with
        // google_id=g-7 and finishes the chooser.
        shadowOf(second).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("account_id", "g-7"));
        waitFor(() -> codes.contains(1));
        assertTrue(requested("login channel_id=1001&google_id=g-7"));
        assertTrue(second.isFinishing() && AppConfig.isLoggedIn);
    }

    @Test
    public void floatMenuSwitchesTheAccount() throws Exception {
        HappyoActivity game = launch();
        waitFor(() -> codes.contains(1));
        String token = ((LoginInfo) CacheManager.getInstance().getLoginInfo()).token;
        // A click on the menu opens the chooser, and picking button 0 gives the codes 0, 1, 3, 1,
        // leaves isSwitch false and brings a new token.
        button(game, -1).performClick();
        waitFor(() -> true);
        button(chooser(game).get(), 0).performClick();
        waitFor(() -> codes.size() == 4);
        assertEquals(Arrays.asList(0, 1, 3, 1), codes);
        assertFalse(YeekooPlugin.isSwitch);
        assertNotEquals(token, ((LoginInfo) CacheManager.getInstance().getLoginInfo()).token);
    }

    @Test
    public void loginBeforeInitWaitsAndLogoutBeforeLoginToasts() {
        // Before init, the login view shows no dialog. Once a user listener is set, a second try
        // reports code 2 with the wait-for-init message, and a logout before any login shows the
        // not-logged-in toast.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CallResult[] result = new CallResult[1];
        CacheManager.init(activity);
        YeekooPlugin.getInstance().onShowLoginView(activity, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CacheManager.getInstance().setUserListener(new ResultCallback() {
            @Override
            public void onFinished(CallResult callResult) {
                result[0] = callResult;
            }
        });
        YeekooPlugin.getInstance().onShowLoginView(activity, null);
        YeekooPlugin.getInstance().logout(activity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, result[0].code);
        assertEquals("正在初始化，請稍後登錄", result[0].err_msg);
        assertEquals(string(R.string.login_status_not_login), ShadowToast.getTextOfLatestToast());
    }
}
