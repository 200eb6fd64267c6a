/*
 * Callback whose result arrives as a status code with a parsed JSONObject; progress reports are
 * ignored.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import org.json.JSONObject;

public abstract class JsonCallback implements ProgressCallback {

    @Override
    public void onProgress(long current, long total) {

    }

    public abstract void onJson(int code, JSONObject response);

}
