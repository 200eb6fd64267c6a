/*
 * The account a login gave: the server's user id and session token.
 */
package com.meltalix.sdk.plugin.yeekoo.login.user;

public class YeeKooUserInfo {
    public String userId;
    public String token;

    public YeeKooUserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
