/*
 * Base type of every plugin the PluginManager hands out.
 */
package com.evvivan.sdk.plugin.interfaces;

public interface Plugin {
}
