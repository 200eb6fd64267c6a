/*
 * GoogleBillingUtil's query and purchase outcomes that the end-to-end billing path does not reach.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a new GoogleBillingUtil rather than the shared instance, outside AppTestBase; every
 * callback appends a token to log, so each test checks the full callback order as one string.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingUtilTest implements GoogleBillingUtil.OnStartSetupFinishedListener,
        GoogleBillingUtil.OnQueryFinishedListener, GoogleBillingUtil.OnPurchaseFinishedListener {

    private final StringBuilder log = new StringBuilder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GoogleBillingUtil util = new GoogleBillingUtil().setOnStartSetupFinishedListener(this)
            .setOnQueryFinishedListener(this).setOnPurchaseFinishedListener(this);

    @Test
    public void queryBeforeConnectionIsAnErrorAndARefusedQueryFails() {
        // Before build the query reports queryError with the isOk it was given; build plus idle
        // lets BillingClient's posted connection report setup; an empty subs list then gets
        // DEVELOPER_ERROR, logged as queryFail:false:5.
        util.queryInAppSkus(true, new ArrayList<String>());
        util.build(activity);
        shadowOf(Looper.getMainLooper()).idle();
        util.querySubsSkus(false, new ArrayList<String>());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("queryError:true setup queryFail:false:5 ", log.toString());
    }

    @Test
    public void purchaseFailsUnconnectedErrsWithoutPurchasesAndIsIgnoredWhenNotPaying() throws Exception {
        // No idle after build, so BillingClient's posted connection has not run, ready is false
        // and the purchase fails with SERVICE_DISCONNECTED, logged as purchaseFail:-1.
        util.build(activity);
        util.setPaying(true);
        util.purchase(activity, new SkuDetails("{\"productId\":\"gem_1\"}"));
        // OK with a null purchase list while paying is logged as purchaseError.
        util.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), null);
        // With paying false a USER_CANCELED update logs nothing, which the final string proves.
        util.setPaying(false);
        util.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        assertEquals("purchaseFail:-1 purchaseError ", log.toString());
    }

    @Override
    public void onSetupError() {
        log.append("setupError ");
    }

    @Override
    public void onSetupFail(int responseCode) {
        log.append("setupFail ");
    }

    @Override
    public void onSetupSuccess() {
        log.append("setup ");
    }

    @Override
    public void onQuerySuccess(boolean isOk, String formatSubPrice, List<SkuDetails> skuDetailsList) {
        log.append("query ");
    }

    @Override
    public void onQueryError(boolean isOk) {
        log.append("queryError:" + isOk + " ");
    }

    @Override
    public void onQueryFail(boolean isOk, int responseCode) {
        log.append("queryFail:" + isOk + ":" + responseCode + " ");
    }

    @Override
    public void onPurchaseSuccess(List<Purchase> purchases) {
        log.append("purchase ");
    }

    @Override
    public void onPurchaseFail(int responseCode) {
        log.append("purchaseFail:" + responseCode + " ");
    }

    @Override
    public void onPurchaseCancle(int responseCode) {
        log.append("purchaseCancel ");
    }

    @Override
    public void onPurchaseError() {
        log.append("purchaseError ");
    }
}
