/*
 * Sets up crash reporting in two steps: it reads the BUGLY_ID value from manifest meta-data, then
 * builds a UserStrategy from the channel, package name and version and passes it to Bugly.init.
 * The channel comes from AppConfig.defaultStatus, which QtsTinkerApplicationLike sets while the
 * base context is attached.
 */
package com.obdatix.init2;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.lib.base.init.BaseInitializer;
import com.obdatix.loglib.LogUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * @desc 腾讯bugly初始化
 */
public class BuglyInit extends BaseInitializer {
    /**
     * This field is static and stays "" until the manifest lookup succeeds; Bugly.init receives
     * whatever value it holds.
     */
    private static String buglyId = "";
    @Override
    public String tag() {
        return "BuglyInit";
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
            // Only NameNotFoundException is caught here; in that case buglyId keeps its previous
            // value.
            buglyId = StringUtils2.getMetaData(applicationInfo.metaData.getString("BUGLY_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bugly is initialized even when the ID lookup failed.
        initBugly(application);

    }

    private void initBugly(Application application) {
        String channel = AppConfig.defaultStatus;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(application.getPackageName());
        // The version is fixed as a literal and equals the version name passed to CommonAppInit in
        // MainInit.
        strategy.setAppVersion("1.0.2");
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // The crash stack is logged, then the superclass result is returned, so the extra
                // data attached to crash reports is unchanged.
                LogUtils.e(errorStack);
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        //设置后是否开启轮询更新
        Beta.autoCheckUpgrade = false;
        // Upgrade polling was switched off just before this call, so the setting is in effect from
        // initialization onward.
        Bugly.init(application, buglyId, false, strategy);
    }
}
