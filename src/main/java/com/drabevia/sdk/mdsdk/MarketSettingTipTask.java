/*
 * Posted 1200 ms after the settings screen opens; it relabels the shared permission dialog's
 * button to a "done setting up" text so the user can confirm once access is granted.
 */
package com.drabevia.sdk.mdsdk;

class MarketSettingTipTask implements Runnable {
    final MarketPermissionCallback permissionCallback;

    MarketSettingTipTask(MarketPermissionCallback marketPermissionCallback) {
        this.permissionCallback = marketPermissionCallback;
    }

    @Override
    public void run() {
        this.permissionCallback.manager.permissionDialog.setDownloadText("设置好了");
    }
}
