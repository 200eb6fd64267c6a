/*
 * The server's answer to createOrder: the order, or a failure message.
 */
package com.meltalix.sdk.plugin.yeekoo.pay;

public interface OnCreateOrderListenter {
    void onCreateSuccess(Order order);

    void onCreateFail(String msg);
}
