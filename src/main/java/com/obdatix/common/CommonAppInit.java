/*
 * Holds startup configuration in public static fields that other code reads. The constructor
 * records the build options. The init method first runs the base init, then copies manifest
 * meta-data keys into the static fields, and finally hands env to AppConfig.judgeEnv. Because
 * every field is static, a later instance or a later init call overwrites the values for the whole
 * process.
 */
package com.obdatix.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInit;

public class CommonAppInit extends BaseInit {
    public static boolean debugEnabled = false;
    public static int mode = 0;
    public static String channel="";
    public static String source = "";
    public static final String DEFAULT_ENV = "PRODUCE";
    public static String env = "PRODUCE";//ENV

    public static String agentKey = "";
    public static String appKey = "";
    public static String deviceId = "";
    public static String wxAppId = "";
    public static String wxAppSecret = "";
    public static String recruitProtocol = "";
    public static String acmDataId = "";
    public static String commonProSecret = "";
    public static String commonDevSecret = "";

    /**
     * Assigns straight into the shared static fields, so creating an instance changes the
     * configuration even before init runs.
     */
    public CommonAppInit(boolean debugEnabled, int mode, String channel, String source, String env) {
        this.debugEnabled = debugEnabled;
        this.mode = mode;
        this.channel = channel;
        this.source = source;
        // A null or empty env leaves the previous value in place, which starts as "PRODUCE".
        if (!TextUtils.isEmpty(env)) {
            this.env = env;
        }

    }

    @Override
    protected void init(Application application) {
        super.init(application);
        try {
            PackageManager manager = application.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Without any meta-data, the keys below keep their earlier values, which start as
            // empty strings.
            if (info.metaData != null) {
                agentKey = StringUtils2.getMetaData(info.metaData.getString("QTS_AGENTKEY"));
                appKey = StringUtils2.getMetaData(info.metaData.getString("QTS_APPKEY"));
                deviceId = StringUtils2.getMetaData(info.metaData.getString("QTS_DEVICE_ID"));
                wxAppId = StringUtils2.getMetaData(info.metaData.getString("QTS_WX_APP_ID"));
                wxAppSecret = StringUtils2.getMetaData(info.metaData.getString("QTS_WX_APP_SECRET"));
                // The flavor picks the manifest key. "theme_q" reads QTS_RECRUIT_PROTOCOL and any
                // other flavor reads QTS_PROTOCOL; with FLAVOR fixed to "theme_q" in
                // QtsBuildConfig, the first key is read.
                if (QtsBuildConfig.FLAVOR.equals("theme_q")) {
                    recruitProtocol = StringUtils2.getMetaData(info.metaData.getString("QTS_RECRUIT_PROTOCOL"));
                } else {
                    recruitProtocol = StringUtils2.getMetaData(info.metaData.getString("QTS_PROTOCOL"));
                }
                acmDataId = StringUtils2.getMetaData(info.metaData.getString("QTS_ACM_DATA_ID"));
                commonProSecret = StringUtils2.getMetaData(info.metaData.getString("QTS_COMMON_PRO_SECRET"));
                commonDevSecret = StringUtils2.getMetaData(info.metaData.getString("QTS_COMMON_DEV_SECRET"));

            }
            // The data id is logged in full, unlike the two secrets below.
            Log.d("BQ","ACM_DATA_ID"+acmDataId);
            // 密钥只记录是否存在，不输出内容
            Log.d("BQ","COMMON_PRO_SECRET"+(TextUtils.isEmpty(commonProSecret) ? "" : "***"));
            Log.d("BQ","COMMON_DEV_SECRET"+(TextUtils.isEmpty(commonDevSecret) ? "" : "***"));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup stops startup only in debug mode; otherwise init carries on with
            // whatever values were already set.
            if (debugEnabled) {
                throw new RuntimeException("初始化异常");
            }
        }
        // Sits outside the try, so the environment is applied even when reading meta-data failed.
        AppConfig.judgeEnv(env);

    }

    @Override
    public String tag() {
        return "CommonApplication";
    }
}
