/*
 * The logged-in account as the game receives it: toString is its JSON.
 */
package com.evvivan.sdk.plugin.bean;

import com.evvivan.sdk.common.proguard.NoProguard;
import com.google.gson.Gson;

public class LoginInfo implements NoProguard {
    public String userId;
    public String token;
    public int loginType;

    public LoginInfo(String userId, String token, int loginType) {
        this.userId = userId;
        this.token = token;
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
