package com.obdatix.qtsconfigurationcenter.cache;

import android.util.LruCache;

/** The configurations kept in memory, bounded by the total length of their values. */
public class MemoryCache {
    private final LruCache<String, String> cache;

    public MemoryCache(int maxSize) {
        cache = new LruCache<String, String>(maxSize) {
            @Override
            protected int sizeOf(String key, String value) {
                return Math.max(1, value.length());
            }
        };
    }

    public String get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }
}
