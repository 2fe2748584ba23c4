package com.drabevia.sdk.mdsdk.download;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether a service of this app runs. */
public class AppUsageChecker {
    public static boolean isServiceRunning(Context context, String className, int limit) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(limit);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
