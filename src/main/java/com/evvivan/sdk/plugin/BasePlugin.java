/*
 * Base of a channel plugin. PluginManager calls onInitialize when it loads the plugin and
 * CooperateManager calls initialize when the SDK starts. Charge results go through
 * onChargeCallBack to the game's pay listener, with the order number, price and extra info.
 */
package com.evvivan.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.plugin.interfaces.Plugin;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.EventData;
import com.evvivan.sdk.result.OrderKeys;
import com.evvivan.sdk.result.ResultCallback;
import com.meltalix.sdk.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePlugin implements Plugin {
    private static final String TAG = "BasePlugin";
    private String orderSn;

    protected void onInitialize(Context context) {
        LogUtil.log(TAG, "onInitialize " + getClass().getName());
    }

    public abstract void initialize(Activity activity, InitCallback callback);

    public void onSubmitUserEventInfo(String eventName, EventData eventData) {
        LogUtil.log(TAG, "onSubmitUserEventInfo " + eventName);
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * Adds order_sn, order_price and extra_info of the charge in progress to the result's data
     * and hands it to the pay listener on the main looper.
     */
    public void onChargeCallBack(final CallResult result) {
        PayParams params = (PayParams) CacheManager.getInstance().getPayParams();
        JSONObject data = new JSONObject();
        try {
            data.put(OrderKeys.KEY_ORDER_SN, orderSn);
            if (params != null) {
                data.put(OrderKeys.KEY_ORDER_PRICE, params.getParam(PayParams.KEY_PRICE));
                data.put(OrderKeys.KEY_EXTRA_INFO, params.getParam(PayParams.KEY_CP_EXTRA));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.data = data.toString();
        final ResultCallback payListener = (ResultCallback) CacheManager.getInstance().getPayListener();
        if (payListener != null) {
            PluginHandler.post(new Runnable() {
                @Override
                public void run() {
                    payListener.onFinished(result);
                }
            });
        }
    }

    public void makeToast(final String msg) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CacheManager.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
