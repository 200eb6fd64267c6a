/*
 * Test-only switch that makes the billing stand-in answer a purchase as paid.
 */
package com.android.billingclient.api;

public class PaidBilling {

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }
}
