/*
 * Module init hook: after the base init runs, it copies three static values from CommonAppInit
 * into this class's public static fields, which hold "" and 0 until onInit has run.
 */
package com.obdatix.customer.message;

import android.app.Application;

import com.obdatix.common.CommonAppInit;
import com.obdatix.lib.base.init.BaseModuleInit;

public class MessageApplication extends BaseModuleInit {
    public static String buildType = "";
    public static int versionCode = 0;
    public static String versionName = "";

    @Override
    protected void onInit(Application application) {
        super.onInit(application);
        buildType = CommonAppInit.channel;
        versionCode = CommonAppInit.mode;
        versionName = CommonAppInit.env;
    }

    @Override
    public String tag() {
        return "MessageApplication";
    }
}
