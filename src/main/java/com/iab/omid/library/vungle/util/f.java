/*
 * View checks: c says whether a view is attached to a window and shown, a gives its z.
 */
package com.iab.omid.library.vungle.util;

import android.view.View;

public final class f {

    public static boolean c(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }

    public static float a(View view) {
        return view.getZ();
    }
}
