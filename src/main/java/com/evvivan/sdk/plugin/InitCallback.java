/*
 * Receives the result of a plugin's initialisation (code 0 = ready).
 */
package com.evvivan.sdk.plugin;

import com.evvivan.sdk.result.CallResult;

public interface InitCallback {
    void onHandleResult(CallResult callResult);
}
