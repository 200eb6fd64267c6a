/*
 * An ad session holding its ad view; it is in the b.a_2 registry from start until finish.
 */
package com.iab.omid.library.vungle.adsession;

import android.view.View;

import com.iab.omid.library.vungle.b.a_2;

public class g {

    private final View a;

    public g(View view) {
        this.a = view;
    }

    public View s() {
        return a;
    }

    public void start() {
        a_2.a().a(this);
    }

    public void finish() {
        a_2.a().b(this);
    }
}
