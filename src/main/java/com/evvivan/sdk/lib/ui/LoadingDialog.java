/*
 * A small modal dialog with a spinner and a tip, built in code.
 */
package com.evvivan.sdk.lib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog and its views are built once, in the constructor, so the same instance can be shown
 * and hidden repeatedly; cancelable is passed straight to Dialog.setCancelable.
 */
public class LoadingDialog {
    private final Activity activity;
    private final Dialog dialog;
    private final TextView tip;

    public LoadingDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(activity);
        // setPadding takes raw pixels, so the 40 px frame and the 30 px gap before the tip look
        // smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        tip = new TextView(activity);
        tip.setPadding(30, 0, 0, 0);
        layout.addView(tip);
        dialog.setContentView(layout);
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void showLoading() {
        // Nothing is shown over a finishing Activity, and calling this again while the dialog is
        // visible does nothing.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
