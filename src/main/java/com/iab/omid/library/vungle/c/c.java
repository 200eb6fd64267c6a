package com.iab.omid.library.vungle.c;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.vungle.adsession.g;
import com.iab.omid.library.vungle.util.f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * {@link a_2} that delegates all actual traversing to {@link #a} after picking
 * the root views of the attached ad views to traverse.
 */

public class c implements a_2 {

    private final a_2 a;

    /**
     * @param delegate delegate {@link a_2} used to do actual view traversal
     */
    public c(a_2 delegate) {
        this.a = delegate;
    }

    @Override
    public JSONObject a(View view) {
        return com.iab.omid.library.vungle.d.b_2.b(0, 0, 0, 0);
    }

    @Override
    public void a(View root, JSONObject parent, a_2.a_3 visitor, boolean z) {
        for (View rootView: b()) {
            visitor.a(rootView, a, parent);
        }
    }

    @NonNull
    ArrayList<View> b() {
        ArrayList<View> rootViewList = new ArrayList<>();
        com.iab.omid.library.vungle.b.a_2 adSessionRegistry = com.iab.omid.library.vungle.b.a_2.a();
        if (adSessionRegistry != null) {
            Collection<g> sessions = adSessionRegistry.e();

            // Estimate how many different root views the ad views exist in
            int capacity = sessions.size() * 2 + 3;
            IdentityHashMap<View, View> rootViewSet = new IdentityHashMap<>(capacity);

            for(g session : sessions) {
                View adView = session.s();
                if (adView != null && f.c(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !rootViewSet.containsKey(rootView)) {
                        rootViewSet.put(rootView, rootView);
                        float zIndex = f.a(rootView);

                        int insertIndex;
                        for(insertIndex = rootViewList.size(); insertIndex > 0 && f.a(rootViewList.get(insertIndex - 1)) > zIndex; --insertIndex) {
                        }

                        rootViewList.add(insertIndex, rootView);
                    }
                }
            }
        }
        return rootViewList;
    }
}
