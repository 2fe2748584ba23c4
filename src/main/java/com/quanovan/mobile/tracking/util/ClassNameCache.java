/*
 * Caches canonical class names with least-recently-used eviction: a miss calls create, which casts
 * the key to Class and asks canonicalNameOf.
 */
package com.quanovan.mobile.tracking.util;

import android.util.LruCache;

public class ClassNameCache extends LruCache {
    @Override
    protected Object create(Object key) {
        return canonicalNameOf((Class) key);
    }

    public ClassNameCache(int initialCapacity) {
        super(initialCapacity);
    }
    protected String canonicalNameOf(Class<?> clazz) {
        return clazz.getCanonicalName();
    }
}
