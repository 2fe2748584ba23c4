package com.drabevia.sdk.mdsdk;

import android.content.Context;

import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.download.AppHelper;
import com.drabevia.sdk.mdsdk.download.Logger;

import java.util.TimerTask;

/**
 * The check that MonitorService runs every 3 s: while a task is started and its app (the subtitle of
 * CommonCache's TaskInfo) is in front, it counts the time, and once the task's seconds (its timestamp) are
 * reached it reports the try as done.
 */
public class AdStatus extends TimerTask {
    public static final int PERIOD_SECONDS = 3;
    public static volatile boolean taskStarted;
    private final Context context;
    private String packageName;
    private int seconds;

    public AdStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        TaskInfo task = CommonCache.getSdkConfig();
        if (!taskStarted || task == null || task.getSubtitle() == null) {
            return;
        }
        if (!task.getSubtitle().equals(packageName)) {
            packageName = task.getSubtitle();
            seconds = 0;
        }
        if (packageName.equals(AppHelper.getTopPackage(context))) {
            seconds += PERIOD_SECONDS;
            Logger.debug("mdsdk", packageName + " used " + seconds + "s of " + task.getTimestamp());
            if (seconds >= task.getTimestamp()) {
                taskStarted = false;
                new AdRecordReporter(context, task.getTitle(), Constants.CODE_TASK_FINISHED, task.getLabel(),
                        packageName, task.getCount()).run();
            }
        }
    }
}
