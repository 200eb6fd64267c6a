/*
 * The server's answer to payBefore: the reply JSON, or a failure message.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

public interface OnPayBeforeListenter {
    void onPayBeforeSuccess(String data);

    void onPayBeforeFail(String msg);
}
