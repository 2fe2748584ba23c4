package com.drabevia.sdk.mdsdk;

import java.util.Map;

/** The ad server's code and message for one request, with any values it returned. */
public class AdResponse {
    private final String message;
    private final Map<String, Object> values;
    private final int code;

    public AdResponse(String message, Map<String, Object> values, int code) {
        this.message = message;
        this.values = values;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public int getCode() {
        return code;
    }
}
