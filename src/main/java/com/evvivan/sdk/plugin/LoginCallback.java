/*
 * Receives the result of a login started through LoginPlugin (code 1 = logged in, data = LoginInfo).
 */
package com.evvivan.sdk.plugin;

import com.evvivan.sdk.result.CallResult;

public interface LoginCallback {
    void onFinished(CallResult callResult);
}
