/*
 * Shared wrapper around the Play BillingClient: build connects it, the queries look up products,
 * purchase starts a buy, and each outcome goes to the listener set for it. Purchase outcomes are
 * handled only while a payment is marked as paying.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.evvivan.sdk.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in build as the BillingClient's purchases listener, so every purchase update Play
 * sends to this client comes to onPurchasesUpdated.
 */
public class GoogleBillingUtil implements PurchasesUpdatedListener {

    private static final String TAG = "GoogleBillingUtil";
    private static GoogleBillingUtil instance;

    private BillingClient billingClient;
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    /**
     * While false, onPurchasesUpdated only logs, so a purchase's result reaches the listener only
     * if setPaying(true) was called before it.
     */
    private boolean paying;

    GoogleBillingUtil() {
    }

    public static synchronized GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    /**
     * The three setters return this so they can be chained before build. Each listener is called
     * without a null check, so it must be set before the step that uses it.
     */
    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public GoogleBillingUtil build(Activity activity) {
        if (billingClient == null) {
            // The client is built once and reused; enablePendingPurchases lets Play accept
            // purchases that are paid for later.
            billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        }
        // Each build call starts a connection again, even when the client already exists, so
        // calling build after a disconnect reconnects.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    onStartSetupFinishedListener.onSetupSuccess();
                } else {
                    onStartSetupFinishedListener.onSetupFail(billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported as a setup error, and the client is not
                // reconnected here.
                onStartSetupFinishedListener.onSetupError();
            }
        });
        return this;
    }

    public boolean isInAppSupported(Activity activity) {
        // True only once build has connected the client and the connection is still up.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * The isOk flag is not read here; it is passed back unchanged to whichever query callback
     * fires.
     */
    public void queryInAppSkus(boolean isOk, ArrayList<String> skuList) {
        querySkus(isOk, BillingClient.SkuType.INAPP, skuList);
    }

    public void querySubsSkus(boolean isOk, ArrayList<String> skuList) {
        querySkus(isOk, BillingClient.SkuType.SUBS, skuList);
    }

    private void querySkus(final boolean isOk, String skuType, ArrayList<String> skuList) {
        // Without a ready client the query is not attempted, and onQueryError fires at once on the
        // caller's thread.
        if (billingClient == null || !billingClient.isReady()) {
            onQueryFinishedListener.onQueryError(isOk);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        // The answer comes later through the response listener; on success the callback gets
        // Play's SkuDetails list as it came back.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // No formatted subscription price is worked out, so it is always empty.
                    onQueryFinishedListener.onQuerySuccess(isOk, "", skuDetailsList);
                } else {
                    onQueryFinishedListener.onQueryFail(isOk, billingResult.getResponseCode());
                }
            }
        });
    }

    public void purchase(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // launchBillingFlow needs a client made by build. A non-OK launch result, such as
        // ITEM_ALREADY_OWNED, is fed into onPurchasesUpdated with no purchases, so it reaches the
        // same listener and is also gated by paying.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        LogUtil.log(TAG, "onPurchasesUpdated:" + code + " paying:" + paying);
        if (!paying) {
            return;
        }
        // The outcomes are: OK with at least one purchase is a success; OK with a null or empty
        // list is an error; USER_CANCELED is a cancel; any other code, such as a failed launch, is
        // a failure carrying that code.
        if (code == BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            onPurchaseFinishedListener.onPurchaseSuccess(purchases);
        } else if (code == BillingResponseCode.OK) {
            onPurchaseFinishedListener.onPurchaseError();
        } else if (code == BillingResponseCode.USER_CANCELED) {
            onPurchaseFinishedListener.onPurchaseCancle(code);
        } else {
            onPurchaseFinishedListener.onPurchaseFail(code);
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupError();

        void onSetupFail(int responseCode);

        void onSetupSuccess();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(boolean isOk, String formatSubPrice, List<SkuDetails> skuDetailsList);

        void onQueryError(boolean isOk);

        void onQueryFail(boolean isOk, int responseCode);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFail(int responseCode);

        void onPurchaseCancle(int responseCode);

        void onPurchaseError();
    }
}
