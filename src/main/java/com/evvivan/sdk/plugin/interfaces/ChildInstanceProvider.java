/*
 * A plugin whose getInstance result hands the working plugin out through getChildInstance.
 */
package com.evvivan.sdk.plugin.interfaces;

import com.evvivan.sdk.plugin.BasePlugin;

public interface ChildInstanceProvider extends Plugin {
    BasePlugin getChildInstance();
}
