/*
 * Holds an event's content as a string-keyed map. copy writes this object to JSON and parses it as
 * clz, so it converts into any class whose fields match by name.
 */
package com.evvivan.sdk.result;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.NoProguard;

import java.util.Map;

/**
 * 事件数据
 */
public class EventData implements NoProguard {
    public Map<String, Object> eventContent;

    public <T> T copy(Class<T> clz) {
        Gson gson = new Gson();
        return gson.fromJson(toString(), clz);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
