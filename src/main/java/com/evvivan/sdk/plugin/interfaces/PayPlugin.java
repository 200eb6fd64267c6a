/*
 * A plugin that takes payments: payBefore asks the server how to pay, createOrder makes the
 * order for the chosen pay type.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

import java.util.Map;

public interface PayPlugin extends Plugin {
    void payBefore(Activity activity, Map<String, Object> map);

    void createOrder(Activity activity, int getInfoType);

    PayMethod getPayMethod();

    class PayMethod {
        public int type;
        public String name;
        public boolean enabled;

        public PayMethod(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
