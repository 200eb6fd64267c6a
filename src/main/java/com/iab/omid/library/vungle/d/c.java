/*
 * Logging under the OMIDLIB tag: a logs info only when d_2.a is true and the message is non-empty;
 * b logs an error whenever ex is non-null, and otherwise only under those same two conditions.
 */
package com.iab.omid.library.vungle.d;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.vungle.d_2;

public final class c {

    public static void a(String message) {
        if (d_2.a &&
            !TextUtils.isEmpty(message)) {
            Log.i("OMIDLIB", message);
        }
    }

    public static void b(String message, Exception ex) {
        if (d_2.a &&
            !TextUtils.isEmpty(message) ||
            ex != null) {
            Log.e("OMIDLIB", message, ex);
        }
    }

}
