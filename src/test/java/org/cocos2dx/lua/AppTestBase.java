/*
 * Gives SDK tests under Robolectric a running SDK server per class and a clean start per test:
 * before every test resetState clears the listed static fields by reflection and empties the
 * request and code logs. launch swaps the user listener HappyoSDK holds for one that records each
 * result code before forwarding it, then builds HappyoActivity. The server answers on other
 * threads, so tests call waitFor, which idles the main looper until a condition holds, and
 * requested to look for a request by prefix.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltalix.sdk.YeeKooSDK;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.cocos2dx.sdk.HappyoSDK;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

/** Runs each test against the SDK server stand-in, with the SDK's process-wide state fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by all tests of a class; its requests list is the log that tests search.
     */
    protected static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start(SdkServer.configuredPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Static state a real process starts without. */
    private static final String[] STATE = {
            "com.meltalix.sdk.BaseSdk#hasInit", "com.evvivan.sdk.lib.cache.CacheManager#instance",
            "com.evvivan.sdk.lib.resourse.ResourceLoader#instance", "com.evvivan.sdk.plugin.PluginManager#instance",
            "com.meltalix.sdk.plugin.yeekoo.YeekooPlugin#instance", "com.meltalix.sdk.plugin.yeekoo.YeekooPlugin#isInit",
            "com.meltalix.sdk.plugin.yeekoo.YeekooPlugin#isSwitch", "com.meltalix.sdk.plugin.yeekoo.YeekooPlugin#loginAttempts",
            "com.evvivan.sdk.lib.config.AppConfig#isLoggedIn", "org.cocos2dx.sdk.HappyoSDK#sInstance",
            "org.cocos2dx.sdk.AdsHelper#sInstance", "com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenu#instance",
            "com.meltalix.sdk.plugin.yeekoo.util.LoginUtils#pending", "com.evvivan.sdk.lib.utils.AppUtils#started", "com.evvivan.sdk.lib.permissionutil.PermissionHelper#pendingSettings",
            "com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil#instance", "com.meltalix.sdk.plugin.yeekoo.h5pay.H5PayActivity#current",
    };

    /**
     * Resets each listed field to false, 0 or null by its type; only boolean, int and reference
     * fields may be listed, since Field.set with null on another primitive type throws
     * IllegalArgumentException.
     */
    @Before
    public void resetState() throws Exception {
        for (String entry : STATE) {
            String[] parts = entry.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            // Instance fields are reset on what getInstance returns; entries run in array order,
            // so that call comes after any earlier entry for the same class has been reset.
            Object holder = java.lang.reflect.Modifier.isStatic(field.getModifiers()) ? null : field.getDeclaringClass().getMethod("getInstance").invoke(null);
            Class<?> type = field.getType();
            field.set(holder, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null);
        }
        // Cleared per test, not per class, so each test sees only its own requests and codes.
        server.requests.clear();
        codes.clear();
    }

    /** The result codes the game's user listener got since launch. */
    protected static final List<Integer> codes = new CopyOnWriteArrayList<>();

    protected static HappyoActivity launch() throws Exception {
        return launch(Robolectric.buildActivity(HappyoActivity.class));
    }

    /** Creates the game activity with the game's user listener recording into codes. */
    protected static HappyoActivity launch(ActivityController<HappyoActivity> controller) throws Exception {
        // Reads the listener HappyoSDK holds now and wraps it; the wrapper records each code
        // before passing the result on, so the game still gets every result.
        Field field = HappyoSDK.class.getDeclaredField("mUserListener");
        field.setAccessible(true);
        final YeeKooSDK.YkSDKUserListener game = (YeeKooSDK.YkSDKUserListener) field.get(HappyoSDK.getInstance());
        field.set(HappyoSDK.getInstance(), new YeeKooSDK.YkSDKUserListener() {
            @Override
            public void onFinished(YeeKooSDK.YkResult result) {
                codes.add(result.code);
                game.onFinished(result);
            }
        });
        // The listener is swapped before setup, so results sent while the activity is created are
        // recorded too.
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds (the SDK server answers on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds with a 10 ms sleep, about 10 seconds plus idle time, before failing;
        // each round idles first so callbacks posted by server threads run before the condition is
        // checked.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * True when any logged request starts with prefix; false on an empty log.
     */
    protected static boolean requested(String prefix) {
        for (String request : server.requests) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
