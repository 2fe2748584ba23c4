/*
 * At app create, reads the QTS_LOGIN_APP_ID and QTS_LOGIN_APP_KEY manifest meta-data into public
 * static fields for other login code. It does not override needPermission or process, so the
 * BaseInitializer values apply.
 */
package com.obdatix.login;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInitializer;

public class LoginInit extends BaseInitializer {

    /**
     * Both fields stay "" until onAppCreate reads them.
     */
    public static String appId = "";
    public static String appKey = "";

    @Override
    public String tag() {
        return "login";
    }

    @Override
    protected void onAppCreate(Application application) {
        // The base-class app-create behavior runs before the meta-data lookup.
        super.onAppCreate(application);
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                appId = StringUtils2.getMetaData(applicationInfo.metaData.getString("QTS_LOGIN_APP_ID"));
                appKey = StringUtils2.getMetaData(applicationInfo.metaData.getString("QTS_LOGIN_APP_KEY"));
            }
        } catch (Exception e) {
            // On any failure, both fields keep their previous values.
            e.printStackTrace();
        }
    }
}
