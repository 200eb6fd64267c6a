/*
 * Stand-in for the Google Play Billing Library client (the SkuDetails API): the connection
 * succeeds, a query answers one SkuDetails per asked id, and a purchase answers unpaid
 * (USER_CANCELED) unless test code has set paid. Every answer is posted on the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    /**
     * Set only by test code (PaidBilling under src/test): then a purchase answers OK.
     */
    static boolean paid;
    private static int orders;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The stand-in never leaves a purchase pending, so there is nothing to switch on.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * build in this stub accepts a missing listener and needs no enablePendingPurchases call,
         * while the real build throws IllegalArgumentException in either case.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Connection in this stub always reports OK on the main looper, unlike the real client, which
     * binds the Play billing service and can report a failed setup or a disconnect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (params.skus.isEmpty()) {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR), null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                try {
                    for (String sku : params.skus) {
                        details.add(new SkuDetails(new JSONObject().put("productId", sku)
                                .put("type", params.type).toString()));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * Returns OK once the flow is started; its outcome goes to the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Without paid set, every purchase here answers USER_CANCELED and shows no
                // purchase screen.
                if (!paid) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                try {
                    String json = new JSONObject().put("orderId", "GPA." + (++orders))
                            .put("productId", params.skuDetails.getSku())
                            .put("purchaseToken", UUID.randomUUID().toString()).toString();
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK),
                            Collections.singletonList(new Purchase(json, "")));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }
}
