package org.cocos2dx.lua;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivan.sdk.lib.cache.CacheManager;

import org.junit.Test;

/**
 * The README's start command (not a test: surefire's default pattern skips it): launches
 * HappyoActivity with the SDK server stand-in running, waits for the guest login and prints what
 * the screen holds.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        HappyoActivity activity = launch();
        waitFor(() -> codes.contains(1));
        System.out.println("\n== HappyoActivity started; user listener codes " + codes
                + ", login " + CacheManager.getInstance().getLoginInfo());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
