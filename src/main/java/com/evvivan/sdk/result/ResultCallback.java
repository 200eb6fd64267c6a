/*
 * Single-method callback that receives the CallResult of a finished operation.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface ResultCallback extends NoProguard {
    void onFinished(CallResult callResult);
}
