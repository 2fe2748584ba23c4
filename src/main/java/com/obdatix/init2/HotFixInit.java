/*
 * Initializer that starts PatchManager only when RootInitManager dispatches the permission-granted
 * phase; it does nothing at app create.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.common.patch.PatchManager;
import com.obdatix.lib.base.init.BaseInitializer;

/**
 * @desc 热更新manager初始化
 */
public class HotFixInit extends BaseInitializer {
    @Override
    public String tag() {
        return "HotFixInit";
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
    protected void onPermissionGranted(Application application) {
        PatchManager.getInstance().init(application);
    }
}
