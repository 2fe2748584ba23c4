/*
 * Startup step whose only work is to pass the Application to ToastUtils.init; like UmengInit, it
 * reports needPermission false and process 1.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.common.util.ToastUtils;
import com.obdatix.lib.base.init.BaseInit;

public class UtilsInit extends BaseInit {
    @Override
    public String tag() {
        return "UtilsInit";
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
    protected void init(Application application) {
        ToastUtils.init(application);
    }
}
