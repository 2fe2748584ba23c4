/*
 * Reads QTS_TT_APP_ID from manifest meta-data into the static ttAppId, then initializes
 * TTAdManagerHolder with that ID and the app name given to the constructor.
 */
package com.obdatix.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.lib.base.init.BaseInitializer;

/**
 * @desc   穿山甲广告初始化
 */
public class TTAdInit extends BaseInitializer {
    /**
     * This field is public and static; it stays "" when the meta-data is absent or the lookup
     * throws.
     */
    public static String ttAppId = "";
    private String appName = "";

    /**
     * MainInit passes "DemoApp_android" as the app name.
     */
    public TTAdInit(String appName ){
        this.appName = appName;
    }

    @Override
    public String tag() {
        return "TTAdInit";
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
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data, the ad SDK is not initialized at all.
            if (applicationInfo.metaData != null) {
                ttAppId = StringUtils2.getMetaData(applicationInfo.metaData.getString("QTS_TT_APP_ID"));
                TTAdManagerHolder.init(application,ttAppId,appName);
            }
        } catch (Exception e) {
            // Every exception, including failures inside TTAdManagerHolder.init, is only printed.
            e.printStackTrace();
        }
    }
}
