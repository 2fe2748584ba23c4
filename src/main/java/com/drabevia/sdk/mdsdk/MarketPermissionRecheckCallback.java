/*
 * Second confirm step of the market-task flow, reached after MarketPermissionCallback sent the
 * user to the usage-access settings. It reads the activity, ad, callback and manager through that
 * callback. If access is still missing, it shows a toast. Otherwise it stores a "market" TaskInfo
 * for the host package in CommonCache and calls TaskManager.applyAso. In both cases it dismisses
 * the shared dialog.
 */
package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.DeviceInfo;
import com.drabevia.sdk.mdsdk.download.ToastHelper;

class MarketPermissionRecheckCallback implements TipDialog.OnConfirmListener {
    final MarketPermissionCallback permissionCallback;

    MarketPermissionRecheckCallback(MarketPermissionCallback marketPermissionCallback) {
        this.permissionCallback = marketPermissionCallback;
    }

    @Override
    public void onConfirm() {
        if (!AppHelper.hasUsageAccess(this.permissionCallback.activity)) {
            ToastHelper.show(this.permissionCallback.activity, "还没有设置好哦");
            this.permissionCallback.manager.permissionDialog.dismiss();
        } else {
            // Subtitle is the host app's package, label "market" and count 0, the same config that
            // applyMarketTask stores on its direct path.
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setSubtitle(DeviceInfo.getAppPackageName(this.permissionCallback.activity));
            taskInfo.setLabel("market");
            taskInfo.setCount(0);
            CommonCache.setSdkConfig(taskInfo);
            this.permissionCallback.manager.taskManager.applyAso(this.permissionCallback.activity, this.permissionCallback.adData, this.permissionCallback.callback);
        }
        this.permissionCallback.manager.permissionDialog.dismiss();
    }
}
