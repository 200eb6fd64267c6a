/*
 * Registry of the started ad sessions (singleton a()); e() gives the active ones.
 */
package com.iab.omid.library.vungle.b;

import com.iab.omid.library.vungle.adsession.g;

import java.util.ArrayList;
import java.util.Collection;

public final class a_2 {

    private static final a_2 c = new a_2();
    private final ArrayList<g> d = new ArrayList<>();

    public static a_2 a() {
        return c;
    }

    public void a(g session) {
        d.add(session);
    }

    public void b(g session) {
        d.remove(session);
    }

    public Collection<g> e() {
        return d;
    }
}
