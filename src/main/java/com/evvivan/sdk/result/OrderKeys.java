/*
 * Payment status codes run from 0 (none) to 3 (cancelled), followed by string keys for an order's
 * serial number, price and extra info.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface OrderKeys extends NoProguard {
    int PAY_STATUS_NONE = 0;
    int PAY_STATUS_SUCCESS = 1;
    int PAY_STATUS_FAILED = 2;
    int PAY_STATUS_CANCELLED = 3;

    String KEY_ORDER_SN = "order_sn";
    String KEY_ORDER_PRICE = "order_price";
    String KEY_EXTRA_INFO = "extra_info";
}
