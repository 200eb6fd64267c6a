/*
 * Callbacks that a transfer drives with byte progress and then with its outcome, either as a file
 * or as text.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import java.io.File;

public abstract class ProgressListener {

    public abstract void onProgress(long current, long total);

    public abstract void onFile(File file);

    public abstract void onText(String text);

}
