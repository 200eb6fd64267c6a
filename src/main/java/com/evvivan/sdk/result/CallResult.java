/*
 * Carries the outcome of an SDK call: an integer code, an error message and a JSON payload string,
 * defaulting to 0 and empty strings. Gson handles copying, payload parsing and toString.
 */
package com.evvivan.sdk.result;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvivan.sdk.common.proguard.NoProguard;

public class CallResult implements NoProguard {
    public int code = 0;
    public String err_msg = "";
    public String data = "";
    public Object dataObj;

    public CallResult() {
    }

    public CallResult(int code) {
        this.code = code;
    }

    public CallResult(int code, String err_msg) {
        this(code);
        this.err_msg = err_msg;
    }

    /**
     * Copies by serializing to JSON and parsing it back; getClass keeps a subclass's runtime type,
     * and dataObj is rebuilt from its JSON form, so it need not return as its original class.
     */
    public CallResult copy() {
        Gson gson = new Gson();
        return gson.fromJson(toString(), getClass());
    }

    /**
     * Parses only the data string, not the whole result, into clz; malformed JSON throws
     * JsonSyntaxException.
     */
    public <T> T fromJson(Class<T> clz) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.fromJson(data, clz);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
