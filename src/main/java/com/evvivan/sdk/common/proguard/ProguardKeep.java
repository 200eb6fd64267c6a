/*
 * Marker for public SDK types that must survive obfuscation.
 */
package com.evvivan.sdk.common.proguard;

public interface ProguardKeep {
}
