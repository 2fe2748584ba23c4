package com.obdatix.disciplehttp.subscribe;

import android.content.Context;

/**
 * The observer of an api call, tied to the page that made it. Errors are sorted into the
 * callbacks of DiscipleSubscriber, which do nothing unless a caller overrides them.
 */
public abstract class BaseObserver<T> extends DiscipleSubscriber<T> {
    private final Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
