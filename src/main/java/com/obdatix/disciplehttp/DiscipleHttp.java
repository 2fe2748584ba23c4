package com.obdatix.disciplehttp;

/**
 * Creates an api service over the app's ServiceFactory.
 */
public final class DiscipleHttp {

    private DiscipleHttp() {
    }

    public static <T> T create(Class<T> service) {
        return ServiceFactory.create(service);
    }
}
