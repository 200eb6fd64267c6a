/*
 * Stand-in for the Cocos2d-x engine helper: the package name of the engine's activity.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static String getCocos2dxPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
