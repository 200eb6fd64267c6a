/*
 * A small floating button over the game; a tap opens the account view (the plugin's logout).
 */
package com.meltalix.sdk.plugin.yeekoo.floatmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;

public class FloatMenu {
    private static FloatMenu instance;
    /**
     * The one button, kept across show and hide and cleared by destroy.
     */
    private Button button;

    public static synchronized FloatMenu getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatMenu();
        }
        return instance;
    }

    public void show(final Activity activity) {
        // The button is built and added to the activity's content view only once, at the left
        // edge, centred vertically. The click handler keeps the activity from that first show
        // until destroy.
        if (button == null) {
            button = new Button(activity);
            button.setText("帳號");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YeekooPlugin.getInstance().logout(activity);
                }
            });
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        button.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (button != null) {
            // GONE hides the button without taking it out of the view tree, so show can bring it
            // back without building it again.
            button.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (button != null && button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        // Clearing the field lets the next show build a new button, for example in a different
        // activity after this one closes.
        button = null;
    }
}
