package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * A module's start-up step whose application-create work is {@link #initAppConfig(Application)}.
 */
public abstract class BaseApplicationInit extends BaseInitializer {

    @Override
    protected void initialize(Application application) {
        initAppConfig(application);
    }

    protected void initAppConfig(Application application) {
    }
}
