/*
 * Connects the host plugin framework to login, Google Play billing, web payment pages, sharing,
 * event reporting, update checks and a floating menu. Most entry points post their work through
 * PluginHandler. Results reach the game through the ResultCallback held by CacheManager or through
 * onChargeCallBack. A payment runs payBefore, then createOrder, then onPay, then a billing query,
 * the purchase and a server check, and these steps share payParams and the paying flag. initialize
 * must run first: it sets isInit and builds billingUtil, and onShowLoginView refuses to log in
 * until isInit is true.
 */
package com.meltalix.sdk.plugin.yeekoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.meltalix.sdk.GetInfoActivity;
import com.meltalix.sdk.YeeKooSDK;
import com.meltalix.sdk.plugin.yeekoo.event.EventManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.FaceBookManager;
import com.meltalix.sdk.plugin.yeekoo.facebook.OnShareStatusListenter;
import com.meltalix.sdk.plugin.yeekoo.floatmenu.FloatMenu;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleHelper;
import com.meltalix.sdk.plugin.yeekoo.h5pay.H5PayActivity;
import com.meltalix.sdk.plugin.yeekoo.h5pay.H5PayDialog;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfo;
import com.meltalix.sdk.plugin.yeekoo.login.user.YeeKooUserInfoListener;
import com.meltalix.sdk.plugin.yeekoo.login.view.LoginActivity;
import com.meltalix.sdk.plugin.yeekoo.login.view.LoginView;
import com.meltalix.sdk.plugin.yeekoo.pay.OnCreateOrderListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnPayBeforeListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.OnResultCallListenter;
import com.meltalix.sdk.plugin.yeekoo.pay.Order;
import com.meltalix.sdk.plugin.yeekoo.pay.PayBeforeResult;
import com.meltalix.sdk.plugin.yeekoo.subs.SubsManager;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateCallback;
import com.meltalix.sdk.plugin.yeekoo.updata.UpdateChecker;
import com.meltalix.sdk.plugin.yeekoo.util.LoginUtils;
import com.meltalix.sdk.plugin.yeekoo.util.OrderUtil;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.AppConfig;
import com.evvivan.sdk.lib.ui.LoadingDialog;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.lib.utils.NetworkUtil;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.plugin.BasePlugin;
import com.evvivan.sdk.plugin.InitCallback;
import com.evvivan.sdk.plugin.PluginHandler;
import com.evvivan.sdk.plugin.bean.ChargeBean;
import com.evvivan.sdk.plugin.interfaces.ActivityResultPlugin;
import com.evvivan.sdk.plugin.interfaces.ApplicationPlugin;
import com.evvivan.sdk.plugin.interfaces.ChargeViewPlugin;
import com.evvivan.sdk.plugin.interfaces.ChildInstanceProvider;
import com.evvivan.sdk.plugin.interfaces.EventInfoPlugin;
import com.evvivan.sdk.plugin.interfaces.LifecyclePlugin;
import com.evvivan.sdk.plugin.interfaces.LogoutPlugin;
import com.evvivan.sdk.plugin.interfaces.LoginViewPlugin;
import com.evvivan.sdk.plugin.interfaces.PayPlugin;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.EventData;
import com.evvivan.sdk.result.ResultCallback;
import com.yeekoo.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance, and getChildInstance hands back this same
 * object. Its fields are read and written from billing, order and login callbacks, so every path
 * that ends a login or payment has to leave the flags and dialogs in a consistent state.
 */
public class YeekooPlugin extends BasePlugin implements PayPlugin, ChildInstanceProvider, ActivityResultPlugin,
        LoginViewPlugin, ChargeViewPlugin, LogoutPlugin, EventInfoPlugin, ApplicationPlugin, LifecyclePlugin {

    private static final String TAG = "YeekooPlugin";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static volatile YeekooPlugin instance;
    /**
     * Set only by initialize. fbshare reads resource strings from it for its not-logged-in toast,
     * so initialize is expected to have run before sharing.
     */
    private Activity activity;

    /**
     * Static counter shared across calls. onShowLoginView returns without doing anything once it
     * reaches 10. It is reset to 0 on a login success or account switch, and raised by one on a
     * failure, an unbind or a cancel. Example: ten cancels in a row make the eleventh call return
     * silently.
     */
    static int loginAttempts = 0;

    private LoginView loginView;
    /**
     * Both loading dialogs are created on first use and reused afterwards, so they stay bound to
     * the activity that was current when they were created.
     */
    LoadingDialog loginDialog;
    LoadingDialog payDialog;
    /**
     * Set by payBefore and read later by createOrder and onPay, so createOrder depends on
     * payBefore having stored it. The keys order_type, product_id, count, cp_order_id and cp_extra
     * are turned into strings with toString, so each one must be present.
     */
    private Map<String, Object> payParams;
    /**
     * Re-entry guard for createOrder. It is set to true before the order request and set back to
     * false on every path that ends a payment: a callback, the web-page branch, or a setup
     * failure.
     */
    boolean paying = false;

    /**
     * payH5Dialog comes from payBefore when getInfoType is 100, and orderH5Dialog comes from
     * createOrder when getInfoType is 3 or 4. onNewIntent forwards to both, and
     * dissmissH5payDialog closes both.
     */
    H5PayDialog orderH5Dialog;
    H5PayDialog payH5Dialog;

    /**
     * Built inside initialize's posted work and null before that. onPay reports a failure with
     * code 2 if it is still null.
     */
    GoogleBillingUtil billingUtil;

    /**
     * Allows exactly one extra update check on the first onResume after initialization, because
     * nothing shown here sets it back to true.
     */
    private boolean needUpdateCheck = true;

    /**
     * isInit becomes true at the start of initialize's posted work. isSwitch is public and static.
     * When it is true, onShowLoginView reports the cached login instead of calling
     * LoginUtils.login, then clears it.
     */
    public static boolean isInit, isSwitch;

    /**
     * Double-checked lock: the first null test avoids locking once the instance exists, and the
     * second test stops two threads that both passed the first test from each creating an
     * instance.
     */
    public static YeekooPlugin getInstance() {
        if (instance == null) {
            synchronized (YeekooPlugin.class) {
                if (instance == null) {
                    instance = new YeekooPlugin();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);

    }

    @Override
    public void initialize(final Activity activity, final InitCallback callback) {
        this.activity = activity;
        LogUtil.log(TAG, "initialize");
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set before the rest of the setup, so a login request posted after this runnable
                // is no longer rejected as uninitialized.
                isInit = true;
                UpdateChecker checker = new UpdateChecker();
                checker.check(activity, new UpdateCallback(YeekooPlugin.this, activity));
                billingUtil = GoogleBillingUtil.getInstance()
                        .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
                            @Override
                            public void onSetupError() {
                                if (payDialog != null) {
                                    payDialog.dismissLoading();
                                }
                                LogUtil.log(TAG, "onSetupError");
                                if (paying) {
                                    onChargeCallBack(new CallResult(2, "google play初始化失败"));
                                    paying = false;
                                }
                            }

                            @Override
                            public void onSetupFail(int responseCode) {
                                LogUtil.log(TAG, "responseCode:" + responseCode);
                                if (payDialog != null) {
                                    payDialog.dismissLoading();
                                }
                                if (paying) {
                                    onChargeCallBack(new CallResult(2, "google play初始化失败"));
                                    paying = false;
                                }
                            }

                            @Override
                            public void onSetupSuccess() {
                                if (payDialog != null) {
                                    payDialog.dismissLoading();
                                }
                                LogUtil.log(TAG, "onSetupSuccess");
                            }
                        })
                        .build(activity);
                // Code 0 goes to the init callback as soon as build returns, without waiting for
                // any of the setup listener methods above.
                callback.onHandleResult(new CallResult(0));
                YeeKooSDK.submitEventInfo("af_open");
                LoginUtils.init(activity);
            }
        });
    }

    @Override
    public void onShowChargeView(Activity activity, Map<String, Object> items, ChargeBean chargeBean) {
        LogUtil.log(TAG, "onShowChargeView");

    }

    /**
     * Returns silently, with no callback, when the network is down. The map argument is not read.
     * The share outcome is reported through the cached ResultCallback with code 11, 13 or 12.
     */
    public void fbshare(final Map<String, Object> map) {
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null userID is treated as not logged in, and the user sees a toast instead of
                // a share.
                Object userIdObj = Prefs.getString("userID");
                if (userIdObj == null) {
                    makeToast(activity.getResources().getString(R.string.login_status_not_login));
                    return;
                } else {
                    // The share runs on the activity held by CacheManager, not on the field set by
                    // initialize. The stored user id is passed as a string.
                    FaceBookManager.getInstance().share(CacheManager.getInstance().getActivity(), userIdObj.toString(), new OnShareStatusListenter() {
                        @Override
                        public void shareFbSuccess(String err_msg) {
                            ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                            if (resultCallback != null) {
                                CallResult callResult = new CallResult();
                                callResult.code = 11;
                                // The success result carries err_msg only when the listener
                                // supplies non-empty text, so it can arrive with no message.
                                if (!TextUtils.isEmpty(err_msg)) {
                                    callResult.err_msg = err_msg;
                                }
                                resultCallback.onFinished(callResult);
                            }
                        }

                        @Override
                        public void shareFbCancle() {
                            ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                            if (resultCallback != null) {
                                CallResult callResult = new CallResult();
                                callResult.code = 13;
                                resultCallback.onFinished(callResult);
                            }
                        }

                        @Override
                        public void shareFbFail(String err_msg) {
                            ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                            if (resultCallback != null) {
                                CallResult callResult = new CallResult();
                                // A failure always carries the listener's message, even if that
                                // message is empty.
                                callResult.code = 12;
                                callResult.err_msg = err_msg;
                                resultCallback.onFinished(callResult);
                            }
                        }
                    });

                }

            }
        });


    }

    public void initRewardedVideoAd(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public void loadRewardedVideoAd(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void isReadyRewardedVideoAd(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    public void showRewardedVideoAd(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Posts a request for SubsManager to open the page under the key subs_privacy_policy. The map
     * is ignored.
     */
    public void subs_privacy_policy(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                SubsManager.getInstance().open("subs_privacy_policy");
            }
        });

    }
    /**
     * Same as subs_privacy_policy, but with the key subs_automatic_renewal_agreement.
     */
    public void subs_automatic_renewal_agreement(Map<String, Object> map) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                SubsManager.getInstance().open("subs_automatic_renewal_agreement");
            }
        });

    }

    @Override
    public void onShowLoginView(final Activity activity, Map<String, Object> items) {

        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once ten unsuccessful attempts have been counted, the call is dropped with no
                // callback and no dialog.
                if (loginAttempts >= 10) return;
                if (loginDialog == null) {
                    loginDialog = new LoadingDialog(activity, true);
                }
                loginDialog.setTip(activity.getResources().getString(R.string.login_dialog_tip_connection));
                loginDialog.showLoading();
                // Before initialize's posted work has run, this reports code 2 with a waiting
                // message and stops without trying to log in.
                if (!isInit) {
                    loginDialog.dismissLoading();
                    ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                    CallResult callResult = new CallResult();
                    callResult.code = 2;
                    callResult.err_msg = "正在初始化，請稍後登錄";
                    if (resultCallback != null) {
                        resultCallback.onFinished(callResult);
                    }
                    return;
                }
                // Login type saved in Prefs. loginUnBind below writes 1 here, so the attempt after
                // an unbind uses type 1.
                final int loginType = Prefs.getInt("loginType");
                // Account-switch shortcut. It posts a runnable that reports the LoginInfo already
                // in CacheManager as code 1 and shows the float menu. isSwitch is cleared right
                // after posting, so the next call goes through a full login.
                if (isSwitch) {
                    PluginHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginAttempts = 0;
                            if (loginDialog != null) {
                                loginDialog.dismissLoading();
                            }
                            ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                            if (resultCallback != null) {
                                CallResult callResult = new CallResult();
                                callResult.code = 1;
                                // The login data is the cached LoginInfo turned into a string, so
                                // CacheManager must already hold a LoginInfo at this point.
                                callResult.data = CacheManager.getInstance().getLoginInfo().toString();
                                resultCallback.onFinished(callResult);
                                // isLoggedIn is set only when a callback exists. logout and
                                // onResume read this flag to decide between the menu and a toast.
                                AppConfig.isLoggedIn = true;
                                FloatMenu.getInstance(activity).show(activity);

                            }
                        }
                    });
                    isSwitch = false;
                    return;
                }

                LoginUtils.login(activity, false, loginType, new YeeKooUserInfoListener() {
                    @Override
                    public void loginSuccess(YeeKooUserInfo yeeKooUserInfo) {
                        PluginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A success clears the attempt counter, so the limit of ten counts
                                // only unsuccessful attempts since the last success.
                                loginAttempts = 0;
                                if (loginDialog != null) {
                                    loginDialog.dismissLoading();
                                }
                                ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                                if (resultCallback != null) {
                                    CallResult callResult = new CallResult();
                                    callResult.code = 1;
                                    callResult.data = CacheManager.getInstance().getLoginInfo().toString();
                                    resultCallback.onFinished(callResult);
                                    AppConfig.isLoggedIn = true;
                                    FloatMenu.getInstance(activity).show(activity);

                                }
                            }
                        });
                    }

                    @Override
                    public void loginFail(String error) {
                        PluginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failure reports code 3, marks the user logged out and shows a
                                // connection-error toast.
                                loginAttempts++;
                                if (loginDialog != null) {
                                    loginDialog.dismissLoading();
                                }
                                ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                                if (resultCallback != null) {
                                    CallResult callResult = new CallResult();
                                    callResult.code = 3;
                                    resultCallback.onFinished(callResult);
                                    AppConfig.isLoggedIn = false;
                                }
                                makeToast(activity.getResources().getString(R.string.login_dialog_tip_connection_error));
                            }
                        });
                    }

                    @Override
                    public void loginUnBind(String error) {
                        PluginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loginAttempts++;
                                if (loginDialog != null) {
                                    loginDialog.dismissLoading();
                                }
                                // An unbind switches the stored login type to 1 and reports code 2
                                // with no toast.
                                Prefs.putInt("loginType", 1);
                                ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                                if (resultCallback != null) {
                                    CallResult callResult = new CallResult();
                                    callResult.code = 2;
                                    resultCallback.onFinished(callResult);
                                    AppConfig.isLoggedIn = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void loginCancle() {
                        PluginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A cancel reports code 3, the same as a failure, but shows the
                                // cancel message instead.
                                loginAttempts++;
                                if (loginDialog != null) {
                                    loginDialog.dismissLoading();
                                }
                                ResultCallback resultCallback = (ResultCallback) CacheManager.getInstance().getResultCallback();
                                if (resultCallback != null) {
                                    CallResult callResult = new CallResult();
                                    callResult.code = 3;
                                    resultCallback.onFinished(callResult);
                                    AppConfig.isLoggedIn = false;
                                }
                                makeToast(activity.getString(R.string.login_dialog_tip_login_cancle));
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public void logout(final Activity activity) {
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        PluginHandler.post(new Runnable() {

            @Override
            public void run() {

                if (!AppConfig.isLoggedIn) {
                    makeToast(activity.getResources().getString(R.string.login_status_not_login));
                } else {
                    loginView = new LoginView(activity, LoginActivity.class);
                    loginView.show();
                }

            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        LogUtil.log(TAG, "onActivityResult");
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                GoogleHelper.getInstance().onActivityResult(requestCode, resultCode, intent);
                FaceBookManager.getInstance().onActivityResult(requestCode, resultCode, intent);
            }
        });
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                GoogleHelper.getInstance().init(activity);
                FaceBookManager.getInstance().init(activity);
                EventManager.getInstance().init(activity);
            }
        });
    }

    @Override
    public void onApplicationCreate(final Application application) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().init(application);
            }
        });

    }

    @Override
    public void onDestroy(Activity activity) {
        // Runs directly rather than being posted, so the float menu is torn down before this
        // method returns.
        FloatMenu.getInstance(activity).destroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                if (orderH5Dialog != null) {
                    orderH5Dialog.onNewIntent(intent);
                }
                if (payH5Dialog != null) {
                    payH5Dialog.onNewIntent(intent);
                }
            }
        });

    }

    @Override
    public void onPause(final Activity activity) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                FloatMenu.getInstance(activity).hide();
            }
        });

    }

    @Override
    public void onResume(final Activity activity) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                // initialize already runs one check, so the first resume after it runs a second,
                // and later resumes run none. Before isInit is set, no check happens and the flag
                // stays true.
                if (isInit && needUpdateCheck) {
                    UpdateChecker checker = new UpdateChecker();
                    checker.check(activity, new UpdateCallback(YeekooPlugin.this, activity));
                    needUpdateCheck = false;
                }
                if (AppConfig.isLoggedIn) {
                    FloatMenu.getInstance(activity).show(activity);
                }
                EventManager.getInstance().onResume(activity);

            }
        });
    }


    @Override
    public void onStart(final Activity activity) {
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                GoogleHelper.getInstance().onStart(activity);
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        // Runs directly rather than being posted, unlike onResume's EventManager call.
        EventManager.getInstance().onStop(activity);
    }

    @Override
    public void onSubmitUserEventInfo(final String eventName, final EventData eventData) {
        super.onSubmitUserEventInfo(eventName, eventData);
        PluginHandler.post(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().submitEvent(eventName, eventData.eventContent);
            }
        });
    }


    @Override
    public void payBefore(final Activity activity, Map<String, Object> map) {
        payParams = map;
        // These toString calls fail when any of order_type, product_id, count or cp_order_id is
        // missing from the map.
        String order_type = payParams.get("order_type").toString();
        String product_id = payParams.get("product_id").toString();


        Object userIdObj = Prefs.getString("userID");
        // Checks login before any request. A missing userID reports code 2 without touching paying
        // or the dialogs.
        if (userIdObj == null) {
            //未登录
            onChargeCallBack(new CallResult(2, "未登录"));
            return;
        }

        String count = payParams.get("count").toString();
        String cp_order_id = payParams.get("cp_order_id").toString();

        OrderUtil.payBefore(activity, payParams, new OnPayBeforeListenter() {
            @Override
            public void onPayBeforeSuccess(final String data) {
                final PayBeforeResult payBeforeResult = PayBeforeResult.fromJson(data);
                if (payBeforeResult.code == 200) {
                    int getInfoType = payBeforeResult.getInfoType;
                    if (getInfoType == 100) {
                        PluginHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payH5Dialog != null) {
                                    payH5Dialog = null;
                                }
                                // A new dialog is made on every call. Its InitCallback is empty,
                                // so the charge result is not reported from this dialog's handler.
                                payH5Dialog = new H5PayDialog(activity, H5PayActivity.class, new InitCallback() {
                                    @Override
                                    public void onHandleResult(CallResult callResult) {

                                    }
                                });

                                // The dialog receives a JSON string whose getInfoUrl field holds
                                // the URL from the server result.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("getInfoUrl", payBeforeResult.getInfo);
                                    payH5Dialog.setData(jsonObject.toString());
                                    payH5Dialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A JSON error reports code 2 with no message, and the dialog
                                    // is not shown.
                                    onChargeCallBack(new CallResult(2));
                                }
                            }
                        });
                    } else {
                        // Example: code 200 with getInfoType 3 reaches createOrder(activity, 3),
                        // which then opens the order web page.
                        createOrder(activity, getInfoType);
                    }
                } else {
                    createOrder(activity, payBeforeResult.getInfoType);
                }

            }

            @Override
            public void onPayBeforeFail(String msg) {
                onChargeCallBack(new CallResult(2, msg));
            }
        });
    }

    @Override
    public void createOrder(final Activity activity, final int getInfoType) {
        if (paying) {
            return;
        }
        // Set before the async request, so a second tap that arrives while the order is being
        // created is ignored.
        paying = true;
        final String order_type = payParams.get("order_type").toString();

        final String cp_extra = payParams.get("cp_extra").toString();
        final String product_id = payParams.get("product_id").toString();
        Object userIdObj = Prefs.getString("userID");
        if (userIdObj == null) {
            //未登录
            if (payDialog != null) {
                payDialog.dismissLoading();
            }
            // The early return clears paying and the dialog so the next attempt is not blocked.
            paying = false;
            onChargeCallBack(new CallResult(2, "未登录"));
            return;
        } else {
            String userId = userIdObj.toString();
            String count = payParams.get("count").toString();
            String cp_order_id = payParams.get("cp_order_id").toString();

            OrderUtil.createOrder(activity, cp_extra,
                    product_id, userId, count, cp_order_id, getInfoType, new OnCreateOrderListenter() {
                        @Override
                        public void onCreateSuccess(final Order order) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("af_cpOrderId", payParams.get("cp_order_id"));
                            params.put("af_goodsId", product_id);
                            // The goods type is 2 for "inapp" and 1 for anything else. Example:
                            // "subs" gives 1.
                            params.put("af_goodsType", "inapp".equals(payParams.get("order_type")) ? 2 : 1);
                            params.put("af_getInfoType", getInfoType);
                            YeeKooSDK.submitEventInfo("af_startPurchase", params);
                            // The server order id is recorded before the branch, so both the web
                            // and billing paths have it.
                            setOrderSn(order.orderID);
                            if (payDialog != null) {
                                payDialog.dismissLoading();
                            }
                            // The web path clears paying right after posting the dialog, so
                            // another payment can start while the page is still open.
                            if (getInfoType == 3 || getInfoType == 4) {

                                PluginHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (orderH5Dialog != null) {
                                            orderH5Dialog = null;
                                        }
                                        orderH5Dialog = new H5PayDialog(activity, H5PayActivity.class, new InitCallback() {
                                            @Override
                                            public void onHandleResult(CallResult callResult) {
                                            }
                                        });
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("getInfoUrl", order.getInfo);
                                            orderH5Dialog.setData(jsonObject.toString());
                                            orderH5Dialog.show();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            onChargeCallBack(new CallResult(2));
                                        }
                                    }
                                });
                                paying = false;
                            } else {
                                //内购
                                if (payDialog == null) {
                                    payDialog = new LoadingDialog(activity, true);
                                }
                                if (order_type.equals("inapp")) {
                                    payDialog.setTip(activity.getResources().getString(R.string.pay_dialog_tip_inner));
                                } else {
                                    payDialog.setTip(activity.getResources().getString(R.string.pay_dialog_tip_subs));
                                }
                                payDialog.showLoading();
                                if (billingUtil != null) {
                                    // billingUtil's own paying state is cleared only after a
                                    // verified purchase with stateCode 2.
                                    billingUtil.setPaying(true);
                                }
                                onPay(activity, payParams, order);
                            }
                        }

                        @Override
                        public void onCreateFail(String msg) {
                            paying = false;
                            if (payDialog != null) {
                                payDialog.dismissLoading();
                            }
                            onChargeCallBack(new CallResult(2, msg));

                        }
                    });
        }

    }

    /**
     * Dismisses and drops whichever web dialogs exist. It runs four seconds after a verified
     * purchase.
     */
    public void dissmissH5payDialog() {
        if (orderH5Dialog != null) {
            orderH5Dialog.dismiss();
            orderH5Dialog = null;
        }
        if (payH5Dialog != null) {
            payH5Dialog.dismiss();
            payH5Dialog = null;
        }
    }

    /**
     * Each call installs new query and purchase listeners on the shared billingUtil, replacing
     * earlier ones, and then queries the one product id. A matching product launches a purchase.
     * Each bought item is then verified with the server against the order id, and every end state
     * reports through onChargeCallBack and clears paying.
     */
    private void onPay(final Activity activity, final Map<String, Object> items, final Order order) {

        final String order_id = order.orderID;
        Object productIdobj = items.get("product_id");
        final String product_id = productIdobj.toString();
        String order_type = items.get("order_type").toString();

        ArrayList<String> product = new ArrayList<String>();

        product.add(productIdobj.toString());
        if (billingUtil != null) {
            // The listeners capture this call's order_id and product_id, so results are always
            // checked against the most recent order.
            billingUtil.setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
                @Override
                public void onQuerySuccess(boolean isOk, String formatSubPrice, List<SkuDetails> productDetails) {
                    if (isOk) {
                        // An empty but successful query reports that the product was not found.
                        // The purchase check below then does nothing, because it needs at least
                        // one result.
                        if (productDetails.size() == 0) {
                            paying = false;
                            if (payDialog != null) {
                                payDialog.dismissLoading();
                            }
                            onChargeCallBack(new CallResult(2, "未查询到该商品"));
                        }
                    }
                    // A purchase starts for each result whose SKU equals product_id. Example: the
                    // results a and b with product_id b start only b.
                    if (isOk && !TextUtils.isEmpty(product_id) && productDetails.size() > 0) {
                        for (SkuDetails productDetail : productDetails) {
                            if (productDetail.getSku().equals(product_id)) {
                                billingUtil.purchase(activity, productDetail);
                            }
                        }
                    }
                }

                @Override
                public void onQueryError(boolean isOk) {
                    if (payDialog != null) {
                        payDialog.dismissLoading();
                    }
                    LogUtil.log(TAG, "onQueryError:");
                    // Code 2 is reported only when isOk is true and a product id is set. Otherwise
                    // the dialog is dismissed and the error only logged.
                    if (isOk && !TextUtils.isEmpty(product_id)) {
                        paying = false;
                        makeToast(activity.getResources().getString(R.string.pay_tip_query_goods_error));
                        onChargeCallBack(new CallResult(2, "查询商品异常"));
                    }

                }

                @Override
                public void onQueryFail(boolean isOk, int responseCode) {
                    if (payDialog != null) {
                        payDialog.dismissLoading();
                    }
                    LogUtil.log(TAG, "onQueryFail:" + responseCode);
                    if (isOk && !TextUtils.isEmpty(product_id)) {
                        paying = false;
                        makeToast(activity.getResources().getString(R.string.pay_tip_query_goods_error));
                        onChargeCallBack(new CallResult(2));
                    }
                }
            }).setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
                @Override
                public void onPurchaseSuccess(List<Purchase> purchases) {
                    // An order with an empty id reports code 0 and skips server verification.
                    if (TextUtils.isEmpty(order_id)) {
                        if (payDialog != null) {
                            payDialog.dismissLoading();
                        }
                        paying = false;
                        onChargeCallBack(new CallResult(0));
                    } else {

                        Object userIdObj = Prefs.getString("userID");
                        // Login is checked again because the user may have logged out during the
                        // purchase.
                        if (userIdObj == null) {
                            if (payDialog != null) {
                                payDialog.dismissLoading();
                            }
                            paying = false;
                            onChargeCallBack(new CallResult(2, "未登录"));

                        } else {
                            //购买成功,确认购买
                            for (Purchase purchase : purchases) {
                                String pOrderId = purchase.getOrderId();
                                String pStr = purchase.getOriginalJson();
                                String pSign = purchase.getSignature();
                                Prefs.putString("orderId",pOrderId + "#" + order_id);
                                OrderUtil.verifyPurchase(activity, order_id, userIdObj.toString(), pOrderId, pStr, pSign, new OnResultCallListenter() {
                                    @Override
                                    public void onSuccess(int stateCode, String result) {
                                        if (payDialog != null) {
                                            payDialog.dismissLoading();
                                        }
                                        // stateCode 2 reports code 1 and releases billingUtil.
                                        // Every other stateCode reports code 0 with a
                                        // verification-failed message.
                                        if (stateCode == 2) {
                                            onChargeCallBack(new CallResult(1));

                                            if (billingUtil != null) {
                                                billingUtil.setPaying(false);
                                            }
                                            // After 4000 ms, the activity is finished if it is a
                                            // GetInfoActivity, and any web payment dialogs are
                                            // closed.
                                            PluginHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (activity != null && activity instanceof GetInfoActivity) {
                                                        activity.finish();
                                                    }
                                                    if (activity != null) {
                                                        dissmissH5payDialog();
                                                    }
                                                }
                                            }, 4000);

                                        } else {
                                            onChargeCallBack(new CallResult(0, "支付成功,但校验失败"));
                                        }
                                        // paying is cleared whichever way verification goes. With
                                        // several purchases, the first reply clears it.
                                        paying = false;
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        if (payDialog != null) {
                                            payDialog.dismissLoading();
                                        }
                                        onChargeCallBack(new CallResult(0, "支付成功,但校验失败"));
                                        paying = false;
                                    }
                                });
                            }
                        }

                    }

                }

                @Override
                public void onPurchaseFail(final int responseCode) {
                    PluginHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (payDialog != null) {
                                payDialog.dismissLoading();
                            }
                            if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                                PluginHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        makeToast("沒有找到商品, 請聯系客服");
                                    }
                                });

                            } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                                PluginHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        makeToast("服務不可用");
                                    }
                                });
                            }
                            onChargeCallBack(new CallResult(2));
                            paying = false;
                        }
                    });

                }

                @Override
                public void onPurchaseCancle(int responseCode) {
                    if (payDialog != null) {
                        payDialog.dismissLoading();
                    }
                    onChargeCallBack(new CallResult(3));
                    paying = false;
                }

                @Override
                public void onPurchaseError() {
                    if (payDialog != null) {
                        payDialog.dismissLoading();
                    }
                    onChargeCallBack(new CallResult(2));
                    paying = false;
                }
            });

            // The match on order_type is exact. "inapp" checks support and then queries in-app
            // SKUs, "subs" queries subscription SKUs, and anything else, for example "Inapp",
            // reports code 2.
            if (order_type.equals("inapp")) {
                if (!billingUtil.isInAppSupported(activity)) {
                    if (payDialog != null) {
                        payDialog.dismissLoading();
                    }
                    onChargeCallBack(new CallResult(2, "不支持内购"));
                    paying = false;
                    return;
                }
                //查询商品
                billingUtil.queryInAppSkus(true, product);
            } else if (order_type.equals("subs")) {
                //查询商品
                billingUtil.querySubsSkus(true, product);
            } else {
                if (payDialog != null) {
                    payDialog.dismissLoading();
                }
                onChargeCallBack(new CallResult(2, "订阅或者内购类型传入错误"));
                paying = false;
            }
        } else {
            if (payDialog != null) {
                payDialog.dismissLoading();
            }
            onChargeCallBack(new CallResult(2));
            paying = false;
        }
    }

    @Override
    public PayMethod getPayMethod() {
        PayMethod payMethod = new PayMethod(0, "yeekoo");
        payMethod.enabled = true;
        return payMethod;
    }

    @Override
    public BasePlugin getChildInstance() {
        return this;
    }

}
