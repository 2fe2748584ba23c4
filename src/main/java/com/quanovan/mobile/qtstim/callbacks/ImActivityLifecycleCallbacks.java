package com.quanovan.mobile.qtstim.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities, so the IM session knows whether the app is in the foreground. */
public class ImActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static int startedCount;

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
