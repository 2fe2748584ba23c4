/*
 * Sets up static configuration for the module. After the base init, it copies debug and
 * environment values from CommonAppInit and parses two integer ids from the manifest meta-data.
 * Read failures are caught and logged, and they crash the app only when debugging is enabled.
 */
package com.obdatix.customer.me;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.AppInit;

public class MeApplication extends AppInit {

    /**
     * Both ids stay 0 unless the matching meta-data entry is non-empty and parses as an int.
     */
    public static int adEggId = 0;
    public static int gameCenterId = 0;

    public static boolean debug = false;
    public static String flavor = "";
    public static String channel = "";

    @Override
    public String tag() {
        return "MeApplication";
    }


    @Override
    protected void init(Application application) {
        super.init(application);
        debug = CommonAppInit.debugEnabled;
        flavor = CommonAppInit.channel;
        channel = CommonAppInit.env;

        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                if (!TextUtils.isEmpty(info.metaData.getString("QTS_TUIA_AD_EGG"))) {
                    // adEggId is assigned first, so if only the game-center value fails to parse,
                    // adEggId keeps its new value.
                    adEggId = Integer.parseInt(StringUtils2.getMetaData(info.metaData.getString("QTS_TUIA_AD_EGG")));
                }
                if (!TextUtils.isEmpty(info.metaData.getString("QTS_TUIA_GAME_CENTER"))) {
                    gameCenterId = Integer.parseInt(StringUtils2.getMetaData(info.metaData.getString("QTS_TUIA_GAME_CENTER")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // With debugging enabled, the caught failure is rethrown as a RuntimeException.
            if(CommonAppInit.debugEnabled){
                throw new RuntimeException("初始化异常");
            }
        }
    }
}
