/*
 * Startup step that reads the QTS_YLH_AD_APP_ID meta-data value and passes it, with the
 * Application, to GDTADManager.initWith.
 */
package com.obdatix.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qq.e.comm.managers.GDTADManager;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInit;

public class YlhAdInit extends BaseInit {
    @Override
    public String tag() {
        return "YlhAdInit";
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

        try {
            PackageManager manager = application.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data, the ad SDK is not initialized at all.
            if(info.metaData!=null){
                String appId = StringUtils2.getMetaData(info.metaData.getString("QTS_YLH_AD_APP_ID"));
                GDTADManager.getInstance().initWith(application, appId);
            }

        } catch (Exception e) {
            // Any failure, including one thrown by the SDK call, is only printed, so startup
            // continues.
            e.printStackTrace();
        }

    }
}
