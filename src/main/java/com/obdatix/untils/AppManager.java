package com.obdatix.untils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, from the first time it is asked to finish them on, and finishes all but
 * the one given.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private boolean registered;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void finishAllActivity(Activity keep) {
        if (!registered) {
            registered = true;
            keep.getApplication().registerActivityLifecycleCallbacks(this);
        }
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
