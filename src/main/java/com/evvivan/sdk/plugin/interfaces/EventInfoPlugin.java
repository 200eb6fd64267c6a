/*
 * A plugin that reports the game's events.
 */
package com.evvivan.sdk.plugin.interfaces;

import com.evvivan.sdk.result.EventData;

public interface EventInfoPlugin extends Plugin {
    void onSubmitUserEventInfo(String eventName, EventData eventData);
}
