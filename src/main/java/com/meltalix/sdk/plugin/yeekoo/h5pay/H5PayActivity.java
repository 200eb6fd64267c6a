/*
 * The web pay page: the same page as GetInfoActivity, kept reachable so that H5PayDialog can
 * close it.
 */
package com.meltalix.sdk.plugin.yeekoo.h5pay;

import android.os.Bundle;

import com.meltalix.sdk.GetInfoActivity;

public class H5PayActivity extends GetInfoActivity {
    static H5PayActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
