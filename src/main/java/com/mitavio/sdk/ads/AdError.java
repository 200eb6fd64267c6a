/*
 * Why an ad failed to load or show: a numeric code and a readable message.
 */
package com.mitavio.sdk.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
