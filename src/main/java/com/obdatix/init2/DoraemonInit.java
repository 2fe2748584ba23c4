/*
 * Initializer whose app-create step calls an empty method, so it has no effect; neither MainInit
 * nor SecondaryInit registers it.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.lib.base.init.BaseInitializer;

public class DoraemonInit extends BaseInitializer {
    @Override
    public String tag() {
        return "DoraemonInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    protected void onAppCreate(Application application) {
        initDoraemon(application);
    }

    /**
     * The body is empty.
     */
    private void initDoraemon(Application application) {
    }
}
