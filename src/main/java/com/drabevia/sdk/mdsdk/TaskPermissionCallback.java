/*
 * First confirm step of the download/open flow that MdAdManager.openOrDownLoadApps starts. It
 * checks only whether usage access is granted, not whether it is supported. When access is
 * missing, it opens the usage-access settings with a tip screen on top and posts
 * TaskSettingTipTask for 1200 ms later. It then moves the shared dialog's next confirm to
 * TaskPermissionRecheckCallback, which reads these fields.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.AppHelper;

class TaskPermissionCallback implements TipDialog.OnConfirmListener {
    final Activity activity;
    final String appName;
    final AdData adData;
    final MdAdManager manager;
    /**
     * 1 selects the sign-in path in the recheck step; any other value queries the server first.
     */
    final int type;

    TaskPermissionCallback(MdAdManager marketManager, Activity activity, String appName, AdData data, int type) {
        this.manager = marketManager;
        this.activity = activity;
        this.appName = appName;
        this.adData = data;
        this.type = type;
    }

    @Override
    public void onConfirm() {
        if (!AppHelper.hasUsageAccess(this.activity)) {
            this.activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Intent usagetTips = new Intent(this.activity, TipActivity.class);
            usagetTips.putExtra("name", this.appName);
            this.activity.startActivity(usagetTips);
            new Handler().postDelayed(new TaskSettingTipTask(this), 1200);
            this.manager.permissionDialog.setListener(new TaskPermissionRecheckCallback(this));
        }
    }
}
