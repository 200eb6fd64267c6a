/*
 * Wraps YeeKooSDK for the Lua side: static entry points parse JSON strings into its payment and
 * role-info types, and init registers user and payment listeners before forwarding onCreate. The
 * user listener reopens the login view for result codes 0, 2 and 3 and records codes 1 to 3 in
 * LOGINSTATE. The instance is a lazily created singleton whose activity field is set only by init,
 * so showLogin and toast rely on init having run.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.meltalix.sdk.PayParams;
import com.meltalix.sdk.YeeKooSDK;

import org.cocos2dx.lua.HappyoActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class HappyoSDK {
    private final String TAG = "HappyoSDK";
    private static HappyoSDK sInstance;
    private Activity activity = null;
    /**
     * Starts at 3 and is changed only by the user listener.
     */
    static int LOGINSTATE = 3;

    public HappyoSDK() {

    }

    public static HappyoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new HappyoSDK();
        }
        return sInstance;
    }


    public static void onPay(String payStr) {
        try {
            JSONObject payParams = new JSONObject(payStr);
            // optString with a null fallback gives null for a missing key, and that null is passed
            // on to PayParams.
            String product = payParams.optString("product", null);
            String count = payParams.optString("count", null);
            String orderId = payParams.optString("orderId", null);
            String orderType = payParams.optString("ordertype", null);
            String price = payParams.optString("price", null);
            String cpExtra = payParams.optString("exstr", null);
            // TAG is an instance field, so the static method reads it through getInstance, which
            // creates the singleton if needed.
            Log.d(HappyoSDK.getInstance().TAG, "PayStr解析的结果：product:" + product + " count:" + count + " orderId:" + orderId + " ordertype:" + orderType + " price:" + price);

            PayParams params = new PayParams();
            params.put("product_id", product);
            params.put("count", count);
            params.put("cp_extra", cpExtra);// 透传字段
            params.put("price", price);
            params.put("order_type", orderType);
            params.put("cp_order_id", orderId);

            // Opens the charge view on HappyoActivity.instance; any exception, including a JSON
            // parse error, is printed and no view is shown.
            YeeKooSDK.showChargeView(HappyoActivity.instance, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitRoleInfo(String roleInfoStr) {

        try {
            // getString throws JSONException for a missing key, so all four keys are required and
            // nothing is submitted if one is absent.
            JSONObject roleInfoObj = new JSONObject(roleInfoStr);
            String playerId  = roleInfoObj.getString("playerid");
            String roleName  = roleInfoObj.getString("roleName");
            String userLv  = roleInfoObj.getString("userLv");
            String serverId  = roleInfoObj.getString("serverId");

            YeeKooSDK.UserRoleInfo user = new YeeKooSDK.UserRoleInfo();
            user.serverId = serverId;
            // The JSON "playerid" value becomes the role id.
            user.roleId = playerId;
            user.roleName = roleName;
            user.roleLevel = userLv;
            YeeKooSDK.submitUserRoleInfo(user);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int getLoginState() {
        return LOGINSTATE;
    }

    public void init(Activity activity, Bundle savedInstanceState) {
        // Stored first because showLogin, called from the user listener, opens the login view on
        // this activity.
        this.activity = activity;

        YeeKooSDK.setUserListener(activity.getApplicationContext(), mUserListener);
        YeeKooSDK.setPayListener(this.activity.getApplicationContext(), mSdkPayListener);
        YeeKooSDK.onCreate(this.activity, savedInstanceState);
    }

    /**
     * 监听用户相关的请求结果回调
     */
    private YeeKooSDK.YkSDKUserListener mUserListener = new YeeKooSDK.YkSDKUserListener() {
        @Override
        public void onFinished(YeeKooSDK.YkResult ykResult) {
            // Code 0 opens login without touching LOGINSTATE, 1 only records state, 2 and 3 do
            // both; other codes are ignored.
            switch (ykResult.code) {
                case 0:
                    showLogin();
                    break;
                case 1:
                    LOGINSTATE = 1;
                    break;
                case 2:
                    // 弹出登陆界面
                    showLogin();
                    LOGINSTATE = 2;
                    break;
                case 3:
                    // 重新弹出登陆界面
                    showLogin();
                    LOGINSTATE = 3;
                    break;
            }
        }
    };

    private YeeKooSDK.YkSDKPayListener mSdkPayListener = new YeeKooSDK.YkSDKPayListener() {
        @Override
        public void onFinished(YeeKooSDK.YkResult result) {
            // 支付结果处理
            switch (result.code) {
                // Codes 0 and 1 share the same parsing of result.data as JSON; a parse failure is
                // printed, and other codes reach the empty default.
                case 0:
                case 1:
                    try {
                        JSONObject payResult = new JSONObject(result.data);
                        int orderSn = payResult.optInt("order_sn");
                        String orderPrice = payResult.optString("order_price");
                        String extraInfo = payResult.optString("extra_info");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
            }
        }
    };

    public void showLogin() {
        YeeKooSDK.showLogin(activity);
    }

    /**
     * toast信息
     */
    private void toast(String msg) {
        Log.e(TAG, msg);
        // A long toast on the activity from init, after the message is logged.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
