/*
 * Handles the confirm tap on the usage-access dialog that MdAdManager.applyMarketTask builds. When
 * usage access is supported but not granted, it opens the system usage-access settings and puts a
 * tip screen over them. After 1200 ms, MarketSettingTipTask relabels the dialog button, and the
 * dialog's next confirm is routed to MarketPermissionRecheckCallback. The final fields hold the
 * request context that those two helpers read back.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.AppHelper;

class MarketPermissionCallback implements TipDialog.OnConfirmListener {
    final Activity activity;
    final String appName;
    final AdData adData;
    final HttpCallback callback;
    final MdAdManager manager;

    MarketPermissionCallback(MdAdManager marketManager, Activity activity, String appName, AdData data, HttpCallback callback) {
        this.manager = marketManager;
        this.activity = activity;
        this.appName = appName;
        this.adData = data;
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        // When access is already granted or unsupported, the tap does nothing and the dialog keeps
        // this listener.
        if (AppHelper.isUsageAccessSupported(this.activity) && !AppHelper.hasUsageAccess(this.activity)) {
            this.activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Intent usagetTips = new Intent(this.activity, TipActivity.class);
            usagetTips.putExtra("name", this.appName);
            this.activity.startActivity(usagetTips);
            new Handler().postDelayed(new MarketSettingTipTask(this), 1200);
            // The dialog lives on the manager, so replacing its listener makes the same dialog's
            // next confirm run the recheck step.
            this.manager.permissionDialog.setListener(new MarketPermissionRecheckCallback(this));
        }
    }
}
