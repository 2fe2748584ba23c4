/*
 * Runs its steps in a fixed order: meta-data is read first, then analytics is configured and
 * started, then the WeChat and QQ platforms are registered. If the package lookup fails, the error
 * is only logged and the later calls use the previous values, which start as empty strings.
 */
package com.obdatix.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Startup step that sets up Umeng analytics and the WeChat and QQ platforms from manifest meta-data.
 */
public class UmengInit extends BaseInit {
    /**
     * Static, so values read by one init call remain for the whole process.
     */
    private static String umKey = "";
    private static String wxAppId = "";
    private static String wxAppSecret = "";
    private static String qqAppId = "";
    private static String qqAppKey = "";

    @Override
    public String tag() {
        return "UMInit";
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
            umKey = StringUtils2.getMetaData(info.metaData.getString("UM_KEY"));
            wxAppId = StringUtils2.getMetaData(info.metaData.getString("QTS_WX_APP_ID"));
            wxAppSecret = StringUtils2.getMetaData(info.metaData.getString("QTS_WX_APP_SECRET"));
            qqAppId = StringUtils2.getMetaData(info.metaData.getString("QTS_QQ_APP_ID"));
            qqAppKey = StringUtils2.getMetaData(info.metaData.getString("QTS_QQ_APP_KEY"));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        String channel=AppConfig.defaultStatus;
        // An empty channel, or the text "null" in any letter case, falls back to "998".
        if(TextUtils.isEmpty(channel)|| "null".equals(channel.toLowerCase())){
            channel="998";
        }
        UMConfigure.init(application, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.enableEncrypt(true);
        if (!("PRODUCE").equals("PRODUCE")) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }

        // Runs after the meta-data read, so the WeChat and QQ ids read above are already set.
        initWeixin();
        // Uses the QQ values read above, which are empty strings if the lookup failed.
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
    }

    private void initWeixin() {
        PlatformConfig.setWeixin(wxAppId, wxAppSecret);
    }
}
