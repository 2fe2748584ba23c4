/*
 * Application start-up hook that runs the base initialisation, copies CommonApplication's debug
 * flag and source into static fields, and then reads a code id from the package manifest meta-data
 * into TTAdSDKManager.codeId.
 */
package com.obdatix.customer.task;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obdatix.common.CommonApplication;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.util.TTAdSDKManager;
import com.obdatix.lib.base.init.BaseApplicationInit;

public class TaskApplication extends BaseApplicationInit {
    public static boolean debugEnabled = false;
    public static String channel = "";

    @Override
    public String tag() {
        return "TaskApplication";
    }

    @Override
    protected void initAppConfig(Application appConfig) {
        // The base initialisation runs before the copies below, so they read whatever state it
        // leaves.
        super.initAppConfig(appConfig);
        debugEnabled = CommonApplication.debugEnabled;
        channel = CommonApplication.source;
        try {
            ApplicationInfo appInfo = appConfig.getPackageManager()
                    .getApplicationInfo(appConfig.getPackageName(),
                            PackageManager.GET_META_DATA);

            // metaData is null when the manifest declares no meta-data, and codeId then keeps its
            // previous value.
            if (appInfo.metaData != null) {
                TTAdSDKManager.codeId = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TASK_CODE_ID"));
            }

        } catch (Exception e) {
            // Any lookup failure is only printed, so start-up carries on without a code id.
            e.printStackTrace();
        }
    }
   
}
