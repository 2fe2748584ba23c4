/*
 * Finishes the non-sign path of TaskPermissionRecheckCallback after queryTaskStatus reports
 * success. It looks up the ad by id in the manager's adDataMap and fills the TaskInfo handed over
 * by the recheck step. That includes duration, source label, activity list and the enabled flag.
 * It then stores the TaskInfo in CommonCache and opens the task through apiClient. Failures become
 * toasts on the original activity, and a missing map entry silently does nothing.
 */
package com.drabevia.sdk.mdsdk;

import android.text.TextUtils;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.download.ToastHelper;

import java.util.ArrayList;

class TaskApplyResultCallback implements HttpCallback {
    final String adId;
    /**
     * Created empty by the recheck callback; filled only here on success.
     */
    final TaskInfo taskInfo;
    final TaskPermissionRecheckCallback taskPermissionRecheckCallback;

    TaskApplyResultCallback(TaskPermissionRecheckCallback taskPermissionRecheckCallback, String str, TaskInfo taskInfo) {
        this.taskPermissionRecheckCallback = taskPermissionRecheckCallback;
        this.adId = str;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onSuccess(String response) {
        // The manager, activity and tapped ad are all reached through the recheck callback's
        // TaskPermissionCallback.
        if (this.taskPermissionRecheckCallback.permissionCallback.manager.adDataMap != null) {
            AdData adData = this.taskPermissionRecheckCallback.permissionCallback.manager.adDataMap.get(this.adId);
            if (adData != null) {
                this.taskInfo.setSubtitle(adData.getPackage_name());
                this.taskInfo.setTitle(adData.getId());
                int duration = adData.getDuration();
                // Duration 0 with sign_duration 20 gives timestamp 20; both values below 1 give 0.
                if (duration < 1) {
                    duration = adData.getSign_duration();
                }
                if (duration < 1) {
                    duration = 0;
                }
                this.taskInfo.setTimestamp((long) duration);
                this.taskInfo.setEnabled(true);
                this.taskInfo.setLabel(adData.getFrom());
                if (!TextUtils.isEmpty(adData.getActivities())) {
                    // "a,b" becomes [a, b]; empty activities leave the items unset.
                    String[] items = adData.getActivities().split(",");
                    ArrayList<String> activities = new ArrayList<>();
                    for (String add : items) {
                        activities.add(add);
                    }
                    this.taskInfo.setItems(activities);
                }
                // Replaces the true set above: only ads with isSign() == 1 stay enabled.
                this.taskInfo.setEnabled(this.taskPermissionRecheckCallback.permissionCallback.adData.isSign() == 1);
                // Name and description come from the tapped ad, while the fields above come from
                // the map entry.
                String description = this.taskPermissionRecheckCallback.permissionCallback.adData.getDescription();
                if (TextUtils.isEmpty(description)) {
                    description = this.taskPermissionRecheckCallback.permissionCallback.adData.getSign_description();
                }
                this.taskInfo.setName("当前体验的任务为：[" + this.taskPermissionRecheckCallback.permissionCallback.adData.getName() + "]\n" + description);
                CommonCache.setSdkConfig(this.taskInfo);
                this.taskPermissionRecheckCallback.permissionCallback.manager.apiClient.openTask(this.taskPermissionRecheckCallback.permissionCallback.activity, adData);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // The server's message is shown unchanged.
        ToastHelper.show(this.taskPermissionRecheckCallback.permissionCallback.activity, error);
    }

    @Override
    public void onFailure() {
        // No-argument failures, including network errors, show a "task taken for now, try later"
        // toast.
        ToastHelper.show(this.taskPermissionRecheckCallback.permissionCallback.activity, "任务暂时被抢完了，稍后再试试吧");
    }
}
