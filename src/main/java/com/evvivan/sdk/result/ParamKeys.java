/*
 * String keys for parameter maps describing a purchase and the server and role it targets. Each
 * value is the literal map key, so changing one changes which entry is read or written.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface ParamKeys extends NoProguard {
    String KEY_NAME = "name";
    String KEY_COUNT = "count";
    String KEY_DESCRIPTION = "description";
    String KEY_PRICE = "price";
    String KEY_PRODUCT_ID = "product_id";
    String KEY_SERVER_ID = "server_id";
    String KEY_REDIRECT_URI = "redirect_uri";
    String KEY_ROLE_ID = "role_id";
    String KEY_CP_EXTRA = "cp_extra";
    String KEY_ORDER_TYPE = "order_type";
    String KEY_CP_ORDER_ID = "cp_order_id";
    String KEY_LEVEL = "level";
}
