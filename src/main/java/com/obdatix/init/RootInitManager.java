/*
 * Entry point that holds one MainInit and one SecondaryInit, both built on a single shared
 * SerialExecutor. initOnApplicationCreate creates the singleton on first use and dispatches to
 * main and then secondary; initOnPermissionGranted dispatches the same way and then discards the
 * singleton. Both entry points must be called on the main thread.
 */
package com.obdatix.init;

import android.app.Application;

import com.obdatix.lib.base.init.SerialExecutor;
import com.obdatix.lib.base.init.SystemUtils;

/**
 * @desc 包含所有初始化项（MainInit、SecondaryInit）的总入口
 * {Application#onCreate}      ->  RootInitManager#initOnApplicationCreate
 * {onPermissionGranted}       ->  RootInitManager#initOnPermissionGranted
 */
public final class RootInitManager {
    private static RootInitManager instance;
    private final MainInit mainInit;
    private final SecondaryInit secondaryInit;

    /**
     *{@link Application#onCreate}回调时调用此接口
     */
    public static void initOnApplicationCreate(Application application) {
        SystemUtils.ensureMainThread("RootInitManager.initOnApplicationCreate");

        // A repeated call reuses the existing instance, so both managers receive
        // initOnApplicationCreate again.
        if (instance == null) {
            instance = new RootInitManager();
        }

        instance.dispatchApplicationCreate(application);
    }

    /**
     *权限授予后调用此接口
     */
    public static void initOnPermissionGranted(Application application) {
        SystemUtils.ensureMainThread("RootInitManager.initOnPermissionGranted");

        // A call made before initOnApplicationCreate, or a second call, does nothing.
        if (instance != null) {
            instance.dispatchPermissionGranted(application);
            // Clearing the instance means a later initOnApplicationCreate builds fresh managers.
            instance = null;
        }
    }

    private RootInitManager() {
        // One executor instance is passed to both managers.
        SerialExecutor executor = new SerialExecutor();
        mainInit = new MainInit(executor);
        secondaryInit = new SecondaryInit(executor);
    }

    private void dispatchApplicationCreate(Application application) {
        // In both phases, mainInit is dispatched before secondaryInit.
        mainInit.initOnApplicationCreate(application);
        secondaryInit.initOnApplicationCreate(application);
    }

    private void dispatchPermissionGranted(Application application) {
        mainInit.initOnPermissionGranted(application);
        secondaryInit.initOnPermissionGranted(application);
    }
}
