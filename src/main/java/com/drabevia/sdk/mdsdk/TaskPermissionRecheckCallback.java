/*
 * Second confirm step of the download/open flow. It dismisses the dialog, re-checks usage access
 * and then storage permission. For type 1 it opens the sign-in task straight from adDataMap. For
 * other types it asks the server through queryTaskStatus and leaves the rest to
 * TaskApplyResultCallback. It reads all context from its TaskPermissionCallback.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.ToastHelper;

import java.util.ArrayList;

class TaskPermissionRecheckCallback implements TipDialog.OnConfirmListener {
    final TaskPermissionCallback permissionCallback;

    TaskPermissionRecheckCallback(TaskPermissionCallback taskPermissionCallback) {
        this.permissionCallback = taskPermissionCallback;
    }

    @Override
    public void onConfirm() {
        if (!AppHelper.hasUsageAccess(this.permissionCallback.activity)) {
            ToastHelper.show(this.permissionCallback.activity, "还没有设置好哦");
            this.permissionCallback.manager.permissionDialog.dismiss();
        } else {
            // The dialog is dismissed before the storage checks, so it is gone even when one of
            // them returns early.
            this.permissionCallback.manager.permissionDialog.dismiss();
            if (Build.VERSION.SDK_INT >= 23) {
                // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when granted;
                // write is checked before read and each request returns, so the user must confirm
                // the task again afterwards.
                if (ContextCompat.checkSelfPermission(this.permissionCallback.manager.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(this.permissionCallback.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                } else if (ContextCompat.checkSelfPermission(this.permissionCallback.manager.context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(this.permissionCallback.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    return;
                }
            }
            TaskInfo taskInfo = new TaskInfo();
            String adId = this.permissionCallback.adData.getId();
            // Static fields on MdAdManager, so this overwrites the task recorded by any earlier
            // open.
            MdAdManager.taskFrom = this.permissionCallback.adData.getFrom();
            MdAdManager.taskPackage = this.permissionCallback.adData.getPackage_name();
            String string;
            if (this.permissionCallback.type == 1) {
                if (this.permissionCallback.manager.adDataMap != null) {
                    AdData adData = this.permissionCallback.manager.adDataMap.get(adId);
                    // An id absent from the map ends the flow silently; the dialog is already
                    // dismissed.
                    if (adData == null) {
                        return;
                    }
                    taskInfo.setSubtitle(adData.getPackage_name());
                    taskInfo.setTitle(adData.getId());
                    int duration = adData.getDuration();
                    // A duration below 1 takes the sign duration, with no clamp: 0 and 15 give 15,
                    // but -3 and -3 stay -3.
                    if (duration < 1) {
                        duration = adData.getSign_duration();
                    }
                    taskInfo.setTimestamp((long) duration);
                    taskInfo.setEnabled(true);
                    // The tapped ad supplies the name and description, while the map entry
                    // supplies the other fields.
                    String description = this.permissionCallback.adData.getDescription();
                    if (TextUtils.isEmpty(description)) {
                        description = this.permissionCallback.adData.getSign_description();
                    }
                    taskInfo.setName("当前体验的任务为：[" + this.permissionCallback.adData.getName() + "]\n" + description);
                    taskInfo.setLabel(adData.getFrom());
                    if (!TextUtils.isEmpty(adData.getSign_activities())) {
                        // Comma-separated sign activities become the items; "a,b" gives [a, b].
                        String[] items = adData.getSign_activities().split(",");
                        ArrayList<String> activities = new ArrayList<>();
                        for (String add : items) {
                            activities.add(add);
                        }
                        taskInfo.setItems(activities);
                    }
                    // Always 1 here, since this branch runs only for type 1.
                    taskInfo.setCount(this.permissionCallback.type);
                    CommonCache.setSdkConfig(taskInfo);
                    this.permissionCallback.manager.apiClient.openTask(this.permissionCallback.activity, adData);
                    return;
                }
                return;
            }
            MdAdManager mdAdManager = this.permissionCallback.manager;
            Activity activity = this.permissionCallback.activity;
            // The empty TaskInfo goes to TaskApplyResultCallback, which fills and stores it only
            // after the server confirms.
            TaskApplyResultCallback taskApplyResultCallback = new TaskApplyResultCallback(this, adId, taskInfo);
            String packageName = this.permissionCallback.adData.getPackage_name();
            string = this.permissionCallback.adData.getFrom();
            mdAdManager.queryTaskStatus(activity, taskApplyResultCallback, adId, packageName, string);
        }
    }
}
