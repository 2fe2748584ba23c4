/*
 * Runs at app start-up as an initializer. After the base setup, it reads the app's manifest
 * meta-data. It copies eight ad codes into NativeAdLoader's static fields and two optional
 * integers into this class's static fields. Any failure while reading or parsing is printed and
 * swallowed, so start-up goes on with whatever values were already set.
 */
package com.obdatix.customer.jobs;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.jobs.job.util.NativeAdLoader;
import com.obdatix.lib.base.init.BaseInitializer;

public class JobsApplication extends BaseInitializer {

    /**
     * Both start at 0, tuiaAdEgg by the int default and tuiaGameCenter explicitly. Each keeps that
     * value unless its meta-data entry holds a number.
     */
    public static int tuiaAdEgg,tuiaGameCenter = 0;

    @Override
    public String tag() {
        return "JobsApplication";
    }

    @Override
    protected void initialize(Application application) {
        super.initialize(application);
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and every field then keeps its
            // current value.
            if (appInfo.metaData != null) {
                NativeAdLoader.adCodeA = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_HOME_BETWEEN_4"));
                NativeAdLoader.adCodeB = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_HOME_BETWEEN_9"));
                NativeAdLoader.adCodeC = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_HOME_BETWEEN_16"));
                NativeAdLoader.adCodeD = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_HOME_BETWEEN_23"));
                NativeAdLoader.adCodeE = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SEC_BETWEEN_4"));
                NativeAdLoader.adCodeF = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SEC_BETWEEN_9"));
                NativeAdLoader.adCodeG = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SEC_BETWEEN_16"));
                NativeAdLoader.adCodeH = StringUtils2.getMetaData(appInfo.metaData.getString("QTS_SEC_BETWEEN_23"));
                // The empty check means a missing entry leaves the default instead of throwing. A
                // non-numeric value still throws NumberFormatException, which is caught below and
                // also skips reading the game-center entry.
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TUIA_AD_EGG")))){
                    tuiaAdEgg = Integer.parseInt(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TUIA_AD_EGG")));
                }
                if (!TextUtils.isEmpty(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TUIA_GAME_CENTER")))){
                    tuiaGameCenter = Integer.parseInt(StringUtils2.getMetaData(appInfo.metaData.getString("QTS_TUIA_GAME_CENTER")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
