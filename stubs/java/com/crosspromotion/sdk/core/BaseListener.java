/*
 * Stand-in for the cross-promotion SDK's base listener: a marker interface for ad listeners.
 */
package com.crosspromotion.sdk.core;

public interface BaseListener {
}
