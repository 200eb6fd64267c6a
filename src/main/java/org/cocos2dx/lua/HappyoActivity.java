/*
 * Extends AppActivity to set up the ad helper and the Happyo SDK wrapper during third-party SDK
 * setup, then forwards each lifecycle, activity result, permission, new intent and configuration
 * callback to YeeKooSDK after the superclass has handled it. The static instance is what HappyoSDK
 * passes to YeeKooSDK when opening the charge view, so it must be set before any payment request.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meltalix.sdk.YeeKooSDK;

import org.cocos2dx.sdk.AdsHelper;
import org.cocos2dx.sdk.HappyoSDK;

public class HappyoActivity extends AppActivity {
    static final String TAG = "HappyoActivity";
    public static HappyoActivity instance;

    @Override
    protected void initThirdSdk(Bundle savedInstanceState) {
        Log.d(TAG, "initThirdSdk start ");
        // Set before the superclass and SDK setup so code running during them can already reach
        // instance.
        instance = this;
        super.initThirdSdk(savedInstanceState);
        // AdsHelper is created before HappyoSDK is initialised; both keep this Activity.
        AdsHelper.init(this);
        HappyoSDK.getInstance().init(this, savedInstanceState);
        Log.d(TAG, "initThirdSdk end ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YeeKooSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then YeeKooSDK is told.
        super.onBackPressed();
        YeeKooSDK.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YeeKooSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YeeKooSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YeeKooSDK.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AdsHelper exists only after initThirdSdk has run, so a pause before that skips the ad
        // client.
        if ( AdsHelper.getInstance() != null) {
            AdsHelper.getInstance().onPause();
        }
        YeeKooSDK.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YeeKooSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YeeKooSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ( AdsHelper.getInstance() != null) {
            AdsHelper.getInstance().onResume();
        }
        YeeKooSDK.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YeeKooSDK.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YeeKooSDK.onStop(this);
    }
}
