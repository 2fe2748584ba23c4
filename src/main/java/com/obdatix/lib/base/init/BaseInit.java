package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * A start-up step whose application-create work is {@link #init(Application)}.
 */
public abstract class BaseInit extends BaseInitializer {

    @Override
    protected void initialize(Application application) {
        init(application);
    }

    protected void init(Application application) {
    }
}
