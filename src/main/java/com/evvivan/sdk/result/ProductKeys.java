/*
 * Map keys for product data. price, product_id, server_id, role_id and redirect_uri are the same
 * strings as in ParamKeys, while name, count and description carry a product_ prefix here.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface ProductKeys extends NoProguard {
    String KEY_PRODUCT_NAME = "product_name";
    String KEY_PRODUCT_COUNT = "product_count";
    String KEY_PRODUCT_DESC = "product_desc";
    String KEY_PRICE = "price";
    String KEY_PRODUCT_ID = "product_id";
    String KEY_SERVER_ID = "server_id";
    String KEY_ROLE_ID = "role_id";
    String KEY_REDIRECT_URI = "redirect_uri";
}
