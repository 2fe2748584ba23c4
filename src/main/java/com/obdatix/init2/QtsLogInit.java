/*
 * Initializes the LogUtils logging library once at app create with fixed arguments.
 */
package com.obdatix.init2;

import android.app.Application;

import com.obdatix.lib.base.init.BaseInitializer;
import com.obdatix.loglib.LogUtils;

/**
 * @desc 日志框架初始化
 */
public class QtsLogInit extends BaseInitializer {

    private static final String logKey = "YOUR_LOG_KEY";

    @Override
    public String tag() {
        return "QtsLogInit";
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

        // The debug flag is passed as Boolean.FALSE, together with the level value 1 and the key
        // defined above.
        LogUtils.init(application,Boolean.FALSE, 1,logKey);

    }
}
