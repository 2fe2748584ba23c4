package com.obdatix.lib.base.init;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

/**
 * One start-up step that an InitManager runs: its main-thread part (performInit) and its part on
 * the manager's executor (performAsyncInit), each timed. The first performInit is the
 * application-create phase; a later one is the permission-granted phase.
 */
public abstract class Initializer implements InitTask {

    private static boolean enableLog = false;

    private long initTime;
    private long threadInitTime;
    private long asyncInitTime;
    private long threadAsyncInitTime;
    private boolean created = false;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    @Override
    public int process() {
        return PROCESS_MAIN;
    }

    public boolean needPermission() {
        return false;
    }

    public final void performInit(Application application) {
        long start = SystemClock.uptimeMillis();
        long threadStart = SystemClock.currentThreadTimeMillis();
        if (!created) {
            created = true;
            onAppCreate(application);
        } else {
            onPermissionGranted(application);
        }
        initTime = SystemClock.uptimeMillis() - start;
        threadInitTime = SystemClock.currentThreadTimeMillis() - threadStart;
        if (enableLog) {
            Log.d("Initializer", tag() + " init cost " + initTime + " ms");
        }
    }

    public final void performAsyncInit(Application application) {
        long start = SystemClock.uptimeMillis();
        long threadStart = SystemClock.currentThreadTimeMillis();
        onAsyncInit(application);
        asyncInitTime = SystemClock.uptimeMillis() - start;
        threadAsyncInitTime = SystemClock.currentThreadTimeMillis() - threadStart;
    }

    /** Main thread, when the application is created. */
    protected void onAppCreate(Application application) {
    }

    /** Main thread, once the runtime permissions are granted. */
    protected void onPermissionGranted(Application application) {
    }

    /** The manager's executor thread. */
    protected void onAsyncInit(Application application) {
    }

    public long getInitTime() {
        return initTime;
    }

    public long getThreadInitTime() {
        return threadInitTime;
    }

    public long getAsyncInitTime() {
        return asyncInitTime;
    }

    public long getThreadAsyncInitTime() {
        return threadAsyncInitTime;
    }
}
