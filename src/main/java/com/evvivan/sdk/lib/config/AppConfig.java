/*
 * Process-wide SDK state shared between the plugin parts.
 */
package com.evvivan.sdk.lib.config;

public class AppConfig {
    /**
     * True after a login was reported to the game, false after a failed, unbound or cancelled one.
     */
    public static boolean isLoggedIn;
}
