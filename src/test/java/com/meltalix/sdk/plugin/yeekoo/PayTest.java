/*
 * Payments from HappyoSDK.onPay to the pay listener, by billing and on the web pages.
 */
package com.meltalix.sdk.plugin.yeekoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PaidBilling;
import com.android.billingclient.api.Purchase;
import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.AppConfig;
import com.evvivan.sdk.lib.utils.Prefs;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.ResultCallback;
import com.meltalix.sdk.GetInfoActivity;
import com.meltalix.sdk.JsInteractiveUtil;
import com.meltalix.sdk.YeeKooSDK;
import com.meltalix.sdk.plugin.yeekoo.google.GoogleBillingUtil;
import com.meltalix.sdk.plugin.yeekoo.h5pay.H5PayActivity;
import com.yeekoo.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.cocos2dx.sdk.HappyoSDK;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts from the static state, server log and code log that AppTestBase resets, so
 * results and request checks see only what that test caused.
 */
public class PayTest extends AppTestBase {
    /**
     * Every CallResult the pay listener gets, in arrival order; tests index into it, so each
     * earlier result in a test shifts the later indexes.
     */
    private final List<CallResult> results = new ArrayList<>();
    private Activity game;

    /**
     * Waits for AppConfig.isLoggedIn, which resetState set to false, so every pay call in a test
     * runs after the launch login has finished.
     */
    private void start() throws Exception {
        game = launch();
        waitFor(() -> AppConfig.isLoggedIn);
        CacheManager.getInstance().setPayListener((ResultCallback) results::add);
    }

    /**
     * Sends one order for the given product and ordertype, always with count 1, orderId cp-1,
     * price 0.99 and exstr x, and returns the first result that arrived after it, or null when an
     * activity was started and no result came.
     */
    private CallResult pay(String product, String type) throws Exception {
        int n = results.size();
        HappyoSDK.onPay("{\"product\":\"" + product + "\",\"count\":\"1\",\"orderId\":\"cp-1\",\"ordertype\":\""
                + type + "\",\"price\":\"0.99\",\"exstr\":\"x\"}");
        // Two endings are accepted: the billing path answers on the listener, the web path starts
        // a page; peek leaves that intent queued for the test to take.
        waitFor(() -> results.size() > n || shadowOf(game).peekNextStartedActivity() != null);
        return results.size() > n ? results.get(n) : null;
    }

    /**
     * PaidBilling.setPaid changes static state that resetState does not list, so it is cleared
     * after each test or the next test's purchases would come back paid.
     */
    @After
    public void unpaid() {
        PaidBilling.setPaid(false);
    }

    @Test
    public void billingCancelsUnpaidAndVerifiesAPaidOrderOnce() throws Exception {
        start();
        // With paid unset BillingClient answers USER_CANCELED, which the test expects to reach the
        // game as code 3.
        assertEquals(3, pay("gem_1", "inapp").code);
        PaidBilling.setPaid(true);
        // Now BillingClient answers OK with a purchase, and the test expects code 1 with order
        // data built from the pay call: a numeric order_sn, the 0.99 price and x as extra_info.
        CallResult paid = pay("gem_1", "inapp");
        JSONObject data = new JSONObject(paid.data);
        assertEquals(1, paid.code);
        assertTrue(data.getString("order_sn").matches("\\d+"));
        assertEquals("0.99", data.get("order_price"));
        assertEquals("x", data.get("extra_info"));
        // The start of a purchase is also reported to the server as an af_startPurchase event.
        assertTrue(server.requests.toString().contains("event=af_startPurchase"));
        // the store hands the same purchase over again: the server has verified that order already
        GoogleBillingUtil.getInstance().setPaying(true);
        GoogleBillingUtil.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase("{\"orderId\":\"GPA.9\"}", "")));
        // Third result, after the cancel and the paid order: code 0 with the message "payment
        // succeeded, but verification failed".
        waitFor(() -> results.size() == 3);
        assertEquals(0, results.get(2).code);
        assertEquals("支付成功,但校验失败", results.get(2).err_msg);
    }

    @Test
    public void subsReachesThePurchaseOtherTypesAndLoggedOutFail() throws Exception {
        start();
        // A subs order reaches the same unpaid purchase and code 3.
        assertEquals(3, pay("gem_1", "subs").code);
        // "Inapp" with a capital is refused with code 2 and a message saying the subscription or
        // in-app type is wrong.
        CallResult wrongType = pay("gem_1", "Inapp");
        assertEquals(2, wrongType.code);
        assertEquals("订阅或者内购类型传入错误", wrongType.err_msg);
        // Clearing the stored userID is enough for the next order to fail with code 2 and "not
        // logged in".
        Prefs.putString("userID", null);
        CallResult out = pay("gem_1", "inapp");
        assertEquals(2, out.code);
        assertEquals("未登录", out.err_msg);
    }

    @Test
    public void webChooserOpensTheOrderPageWhoseResultAndExitReachTheGame() throws Exception {
        start();
        // web_gem takes the web path: no listener result, so pay returns null, and the game starts
        // H5PayActivity on the chooser page.
        assertNull(pay("web_gem", "inapp"));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getStringExtra("getInfoUrl").endsWith("/page/chooser"));
        // setup runs the page through create, start and resume, so it is live for the JS calls
        // below.
        Activity page = Robolectric.buildActivity(H5PayActivity.class, chooser).setup().get();
        // A new intent to the SDK while the page is open is expected to make the game start the
        // page again with the new URL.
        YeeKooSDK.onNewIntent(new Intent().putExtra("getInfoUrl", chooser.getStringExtra("getInfoUrl") + "?again"));
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertTrue(shadowOf(game).getNextStartedActivity().getStringExtra("getInfoUrl").endsWith("?again"));
        JsInteractiveUtil js = new JsInteractiveUtil(page);
        // Asking the chooser page to pay is expected to open an order page whose URL carries a
        // numeric orderID.
        js.pay(3);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertTrue(order.getStringExtra("getInfoUrl").matches(".*/page/order\\?orderID=\\d+"));
        Activity orderPage = Robolectric.buildActivity(H5PayActivity.class, order).setup().get();
        // payResult(0) is expected to report code 1 and payResult(1) code 3, in that order.
        js.payResult(0);
        js.payResult(1);
        waitFor(() -> results.size() == 2);
        assertEquals(1, results.get(0).code);
        assertEquals(3, results.get(1).code);
        // exit finishes both the chooser page and the order page opened from it.
        js.exit();
        assertTrue(page.isFinishing() && orderPage.isFinishing());
    }

    @Test
    public void pageHidesProgressPast95AlertsAndHandsOtherLinksToTheSystem() {
        // Builds GetInfoActivity directly, without launch or login, pointing at a local URL.
        Activity page = Robolectric.buildActivity(GetInfoActivity.class,
                new Intent().putExtra("getInfoUrl", "http://127.0.0.1/p")).setup().get();
        WebView web = page.findViewById(R.id.webView2);
        View progress = page.findViewById(R.id.progress);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // 95 keeps the progress view visible and 96 hides it, so the cut lies above 95.
        chrome.onProgressChanged(web, 95);
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(web, 96);
        assertEquals(View.GONE, progress.getVisibility());
        // A JS alert with a null JsResult is expected to show a dialog titled with the TIPS
        // string.
        chrome.onJsAlert(web, "http://127.0.0.1/p", "hi", null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(page.getString(R.string.TIPS), title.getText().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A mailto link is taken over (true) and handed to the system as ACTION_VIEW with the same
        // URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@b.c"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:a@b.c", view.getDataString());
        // For an intent: URI the started intent is expected to carry no component, so the
        // component named inside the URI is not kept.
        client.shouldOverrideUrlLoading(web, "intent://p#Intent;component=com.cq.games/org.cocos2dx.lua.HappyoActivity;end");
        assertNull(shadowOf(page).getNextStartedActivity().getComponent());
    }
}
