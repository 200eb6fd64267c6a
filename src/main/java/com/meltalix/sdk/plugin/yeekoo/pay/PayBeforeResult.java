/*
 * The server's reply to payBefore: code 200, the pay type to use (100 = the web chooser page at
 * getInfo) and the page URL.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

import com.google.gson.Gson;

public class PayBeforeResult {
    public int code;
    public int getInfoType;
    public String getInfo;

    public static PayBeforeResult fromJson(String json) {
        return new Gson().fromJson(json, PayBeforeResult.class);
    }
}
