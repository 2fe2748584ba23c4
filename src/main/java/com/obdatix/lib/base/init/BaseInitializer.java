package com.obdatix.lib.base.init;

import android.app.Application;

/**
 * A module's start-up step: its application-create phase runs {@link #initialize(Application)}.
 */
public abstract class BaseInitializer extends Initializer {

    @Override
    protected void onAppCreate(Application application) {
        initialize(application);
    }

    protected void initialize(Application application) {
    }
}
