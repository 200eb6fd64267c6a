/*
 * A plugin that shows its own charge view.
 */
package com.evvivan.sdk.plugin.interfaces;

import android.app.Activity;

import com.evvivan.sdk.plugin.bean.ChargeBean;

import java.util.Map;

public interface ChargeViewPlugin extends Plugin {
    void onShowChargeView(Activity activity, Map<String, Object> items, ChargeBean chargeBean);
}
