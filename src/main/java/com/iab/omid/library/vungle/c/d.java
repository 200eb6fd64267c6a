package com.iab.omid.library.vungle.c;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * {@link a_2} that iterates the child views of a view group, in their Z order
 * when that is requested and supported by the platform.
 */
public class d implements a_2 {

    private final int[] a = new int[2];

    private void b(ViewGroup viewGroup, JSONObject parent, a_2.a_3 visitor) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            visitor.a(viewGroup.getChildAt(i), this, parent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void c(ViewGroup viewGroup, JSONObject parent, a_2.a_3 visitor) {
        HashMap<Float, ArrayList<View>> zOrderedViews = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Group views by their z values
            ArrayList<View> viewList = zOrderedViews.get(child.getZ());
            if (viewList == null) {
                viewList = new ArrayList<>();
                zOrderedViews.put(child.getZ(), viewList);
            }
            viewList.add(child);
        }
        ArrayList<Float> zs = new ArrayList<>(zOrderedViews.keySet());
        Collections.sort(zs);

        // Iterate smallest z order first.
        for (Float z : zs) {
            ArrayList<View> viewList = zOrderedViews.get(z);
            for (View view : viewList) {
                visitor.a(view, this, parent);
            }
        }
    }

    @Override
    public JSONObject a(View view) {
        if (view == null) {
            return com.iab.omid.library.vungle.d.b_2.b(0, 0, 0, 0);
        }
        int width  = view.getWidth();
        int height = view.getHeight();

        view.getLocationOnScreen(a);
        return com.iab.omid.library.vungle.d.b_2.b(a[0], a[1], width, height);
    }

    @Override
    public void a(View root, JSONObject parent, a_2.a_3 visitor, boolean zOrderSupported) {
        if (!(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) root;

        // View.getZ() is only available from Lollipop on; otherwise use plain child order.
        if (!(zOrderSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            b(viewGroup, parent, visitor);
        } else {
            c(viewGroup, parent, visitor);

        }
    }
}
