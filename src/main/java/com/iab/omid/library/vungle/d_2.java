/*
 * Library switches: a turns on the debug logging of d.c.
 */
package com.iab.omid.library.vungle;

public final class d_2 {

    public static boolean a;
}
