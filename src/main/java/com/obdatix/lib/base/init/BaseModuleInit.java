package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * A module's start-up step whose application-create work is {@link #onInit(Application)}.
 */
public abstract class BaseModuleInit extends BaseInitializer {

    @Override
    protected void initialize(Application application) {
        onInit(application);
    }

    protected void onInit(Application application) {
    }
}
