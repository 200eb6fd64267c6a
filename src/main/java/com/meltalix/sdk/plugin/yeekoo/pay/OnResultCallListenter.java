/*
 * The server's answer to a purchase verification: its state code (2 = verified now) and reply,
 * or a failure message.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

public interface OnResultCallListenter {
    void onSuccess(int stateCode, String result);

    void onFail(String msg);
}
