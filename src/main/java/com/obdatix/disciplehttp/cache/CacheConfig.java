package com.obdatix.disciplehttp.cache;

import java.lang.reflect.Type;

/**
 * Which key a response is cached under, and the type it is read back as.
 */
public class CacheConfig {
    private final String cacheKey;
    private final Type type;

    public CacheConfig(String cacheKey, Type type) {
        this.cacheKey = cacheKey;
        this.type = type;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Type getType() {
        return type;
    }
}
