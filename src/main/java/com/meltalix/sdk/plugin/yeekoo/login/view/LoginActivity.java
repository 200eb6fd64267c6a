/*
 * The login chooser: a guest button and a Google button, built in code. A pick logs in and
 * answers the login that opened the chooser; opened from logout (no login pending), a successful
 * pick is an account switch, reported to the game as code 3 so that it asks for the login again
 * and gets the new account. Leaving without a pick cancels the pending login.
 */
package com.meltalix.sdk.plugin.yeekoo.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.ResultCallback;
import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleHelper;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.util.LoginUtils;
import com.yeekoo.library.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity {
    private static final String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code, with no XML: a vertical column holding the two buttons.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button guest = new Button(this);
        guest.setText(R.string.login_guest);
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest login sends the device id stored in Prefs under deviceId, with login
                // type 1.
                pick("device_id", Prefs.getString("deviceId"), 1);
            }
        });
        Button google = new Button(this);
        google.setText(R.string.login_google);
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google sign-in is started from this activity, so its result arrives in this
                // activity's onActivityResult.
                GoogleHelper.getInstance().signIn(LoginActivity.this, new GoogleHelper.SignInListener() {
                    @Override
                    public void onSignIn(String googleId) {
                        pick("google_id", googleId, 2);
                    }

                    @Override
                    public void onSignInFail(String msg) {
                        // A failed Google sign-in is only logged. pick is not called, so the
                        // chooser stays open and the pending login keeps waiting.
                        LogUtil.log(TAG, "google sign-in failed: " + msg);
                    }
                });
            }
        });
        layout.addView(guest);
        layout.addView(google);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that GoogleHelper can match RC_SIGN_IN and call the listener given in the
        // Google button's click handler.
        GoogleHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * key names the id field sent (device_id or google_id), and id is its value. loginType is
     * passed to LoginUtils.login: 1 for guest, 2 for Google.
     */
    private void pick(String key, String id, int loginType) {
        // The pending listener is taken before logging in. If there is one, it gets the result;
        // otherwise the switch listener below handles it.
        YeeKooUserInfoListener listener = LoginUtils.takePending();
        Map<String, Object> params = new HashMap<>();
        params.put(key, id);
        LoginUtils.login(params, loginType, listener != null ? listener : new YeeKooUserInfoListener() {
            @Override
            public void loginSuccess(YeeKooUserInfo yeeKooUserInfo) {
                // The switch flag is set before the game is told, so it is already in place when
                // the game reacts to code 3.
                YeekooPlugin.isSwitch = true;
                // The game's callback comes from CacheManager. If none is cached, the switch still
                // happens but the game is not told.
                ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                if (resultCallback != null) {
                    resultCallback.onFinished(new CallResult(3));
                }
            }

            @Override
            public void loginFail(String error) {
                LogUtil.log(TAG, "switch failed: " + error);
            }

            @Override
            public void loginUnBind(String error) {
                LogUtil.log(TAG, "switch unbound: " + error);
            }

            @Override
            public void loginCancle() {
            }
        });
        // The chooser closes right after the login call, not after its result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a finishing activity cancels the login, not one the system recreates, for example
        // on rotation, so a rotation does not end a pending login.
        YeeKooUserInfoListener listener = isFinishing() ? LoginUtils.takePending() : null;
        if (listener != null) {
            listener.loginCancle();
        }
    }
}
