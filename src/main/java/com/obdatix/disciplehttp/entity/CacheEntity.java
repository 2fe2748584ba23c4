package com.obdatix.disciplehttp.entity;

/**
 * A cached response, or nil when nothing is stored under the key.
 */
public class CacheEntity<R> {
    private final R response;

    public CacheEntity(R response) {
        this.response = response;
    }

    public boolean isNil() {
        return response == null;
    }

    public R getResponse() {
        return response;
    }
}
