/*
 * The outcome of a login: success, failure, an account the server no longer holds (unbound), or
 * a chooser left without a pick.
 */
package com.meltalix.sdk.plugin.yeekoo.login.user;

public interface YeeKooUserInfoListener {
    void loginSuccess(YeeKooUserInfo yeeKooUserInfo);

    void loginFail(String error);

    void loginUnBind(String error);

    void loginCancle();
}
