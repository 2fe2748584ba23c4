/*
 * Runnable posted 1200 ms after the settings screen opens in the download/open flow; it relabels
 * the shared dialog's button to a "done setting up" text.
 */
package com.drabevia.sdk.mdsdk;

class TaskSettingTipTask implements Runnable {
    final TaskPermissionCallback permissionCallback;

    TaskSettingTipTask(TaskPermissionCallback taskPermissionCallback) {
        this.permissionCallback = taskPermissionCallback;
    }

    @Override
    public void run() {
        this.permissionCallback.manager.permissionDialog.setDownloadText("设置好了");
    }
}
