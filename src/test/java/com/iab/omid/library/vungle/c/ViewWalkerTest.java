/*
 * The OMID view walkers and debug logging.
 */
package com.iab.omid.library.vungle.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.vungle.adsession.g;
import com.iab.omid.library.vungle.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewWalkerTest implements a_2.a_3 {

    /**
     * Views in the order the walkers hand them to a(...) below.
     */
    private final List<Object> visited = new ArrayList<>();

    public void a(View view, a_2 walker, JSONObject parent) {
        visited.add(view);
    }

    @Test
    public void walkersGiveBoxesAndVisitInZOrderAndLogOnlyInDebug() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View[] v = {new View(activity), new View(activity), new View(activity)};
        for (View child : v) {
            root.addView(child);
        }
        // Idling the main looper lets layout run, so the root has its 100 by 50 size and a screen
        // position before any box is read.
        activity.setContentView(root, new FrameLayout.LayoutParams(100, 50));
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        d walker = new d();
        // The expected box takes x and y from getLocationOnScreen and the size from the layout,
        // and a null view is expected to give all zeros.
        assertEquals("{\"x\":" + at[0] + ",\"y\":" + at[1] + ",\"width\":100,\"height\":50}", walker.a(root).toString());
        assertEquals("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}", walker.a(null).toString());
        v[0].setZ(2);
        v[2].setZ(1);
        // With z at v[0]=2, v[1]=0 and v[2]=1, the expected list has this call's children as v[1],
        // v[2], v[0] in ascending z, and the next call's in child order v[0], v[1], v[2].
        walker.a(root, null, this, true);
        walker.a(root, null, this, false);
        // root views of the shown sessions, lowest z first
        View back = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        back.setZ(-1);
        new g(root).start();
        new g(back).start();
        // This session's view is never attached, and the expected list has no entry for it.
        new g(new View(activity)).start();
        new c(walker).a(null, null, this, true);
        assertEquals(Arrays.asList(v[1], v[2], v[0], v[0], v[1], v[2], back, root.getRootView()), visited);

        // "quiet" goes out while d_2.a is false and "loud" while it is true, and the first OMIDLIB
        // entry must be "loud". d_2.a is static, so it is set back to false for the other tests.
        com.iab.omid.library.vungle.d.c.a("quiet");
        d_2.a = true;
        com.iab.omid.library.vungle.d.c.a("loud");
        d_2.a = false;
        assertEquals("loud", ShadowLog.getLogsForTag("OMIDLIB").get(0).msg);
    }
}
