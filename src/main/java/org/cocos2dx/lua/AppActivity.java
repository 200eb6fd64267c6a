/*
 * The game's activity on top of the engine activity: once the engine has set up its frame layout,
 * initThirdSdk starts the device helpers and lays the splash launch image over the game until
 * SplashView.removeLaunchImage fades it out. Subclasses add their SDKs by overriding initThirdSdk.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThirdSdk(savedInstanceState);
    }

    protected void initThirdSdk(Bundle savedInstanceState) {
        DeviceInfo.init(this);
        mFrameLayout.addView(new SplashView(this).createLaunchImage());
    }
}
