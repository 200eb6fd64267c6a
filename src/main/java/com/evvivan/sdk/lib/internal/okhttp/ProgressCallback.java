/*
 * Receives transfer progress: bytes done so far against the total length.
 */
package com.evvivan.sdk.lib.internal.okhttp;

public interface ProgressCallback {

    void onProgress(long current, long total);

}
