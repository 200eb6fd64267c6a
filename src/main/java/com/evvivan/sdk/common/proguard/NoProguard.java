/*
 * Marker for classes whose names and members must survive obfuscation.
 */
package com.evvivan.sdk.common.proguard;

public interface NoProguard {
}
