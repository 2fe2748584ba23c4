// Stand-in for the TMSDK (Tencent coin-task and ad SDK) manager factory, which can't be had.
package com.tmsdk;

import java.util.HashMap;
import java.util.Map;

/** One manager of each kind per process, made on first request. */
public final class ManagerCreator {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = managers.get(type);
        if (manager == null) {
            try {
                manager = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            managers.put(type, manager);
        }
        return type.cast(manager);
    }
}
