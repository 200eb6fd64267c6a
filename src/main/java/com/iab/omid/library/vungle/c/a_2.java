/*
 * A view walker: gives a view's on-screen box as JSON and hands the views under a root to a
 * visitor (a_3), in z order when asked.
 */
package com.iab.omid.library.vungle.c;

import android.view.View;

import org.json.JSONObject;

public interface a_2 {

    JSONObject a(View view);

    void a(View root, JSONObject parent, a_3 visitor, boolean z);

    interface a_3 {
        void a(View view, a_2 walker, JSONObject parent);
    }
}
