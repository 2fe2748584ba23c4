package com.obdatix.lib.base.init;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 初始化管理类，加强初始化自管理能力
 */

public abstract class InitManager {

    private final List<Initializer> initializers = new LinkedList<>();

    /** 当前进程属性 */
    @Process
    private int currentProcess = InitTask.PROCESS_UNKNOWN;

    /** 是否需要授权 */
    private boolean permissionPending = true;
    @NonNull
    private final Executor executor;
    /**
     * toString() runs during construction here, so an override would not yet see its own subclass
     * fields set.
     */
    private final String name = toString();

    /** Debug mode: enables log and throws on init tasks without process info, default to false **/
    private boolean debugMode = false;

    public InitManager(@NonNull Executor executor,boolean debugMode) {
        this.executor = executor;
        this.debugMode=debugMode;
    }

    public void add(Initializer provider) {
        if (provider != null) {
            // Tasks are filtered as they are added. currentProcess stays PROCESS_UNKNOWN until
            // initOnApplicationCreate, so before that only PROCESS_ALL tasks are kept. A null
            // provider is ignored.
            if (ProcessUtils.matchProcess(currentProcess, provider,debugMode)) {
                synchronized (initializers) {
                    initializers.add(provider);
                }
            }
        }
    }

    /**
     * 启动初始化，在初始化之前，会调用 {@link #onAppCreate(Application)}
     * 初始化过程中，会调用 {@link #onBeforeInit(Initializer)} 和 {@link #onAfterInit(Initializer)}
     * 初始化后，会调用 {@link #onAsyncComplete()}
     *
     */
    
    public void initOnApplicationCreate(final Application application) {
        // The process must be known before tasks are added; otherwise add() drops every task
        // except PROCESS_ALL ones.
        currentProcess = ProcessUtils.getCurrentProcess(application);
        //处理日志级别
        Initializer.setEnableLog(debugMode);
        onAppCreate(application);

        // 主线程初始化
        for (Initializer initializer : initializers) {
            // While permissionPending is true only tasks that do not need permission run; the
            // others run in initOnPermissionGranted.
            if (shouldInit(permissionPending, initializer)) {
                onBeforeInit(initializer);
                initializer.performInit(application);
                onAfterInit(initializer);
            }
        }

        // 线程池初始化
        final boolean pending = permissionPending;
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // An exception in one async init is logged and the remaining async inits still
                // run before onAsyncComplete is reached. The same tasks as above run, even when
                // permission is granted before this runs.
                for (Initializer initializer : initializers) {
                    if (shouldInit(pending, initializer)) {
                        try {
                            initializer.performAsyncInit(application);
                        } catch (Exception e) {
                            Log.e(name, "performAsyncInit failed: " + initializer.tag(), e);
                        }
                    }
                }

                if (permissionPending) {
                    onAsyncComplete();
                }

            }
        });
    }

    /**
     * Runs all init tasks once permission has been granted.
     *
     * @param application this application
     */
    public void initOnPermissionGranted(final Application application) {
        // The permissions are granted now; every task runs its permission phase (a task that
        // needs permission runs its first init here), and only the tasks that need permission
        // run their async init, which the others ran at application create.
        permissionPending = false;
        if (!permissionPending) {
            // 主线程初始化
            for (Initializer initializer : initializers) {
                onBeforeInit(initializer);
                initializer.performInit(application);
                onAfterInit(initializer);
            }

            // 线程池初始化
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    for (Initializer initializer : initializers) {
                        if (shouldInit(false, initializer)) {
                            initializer.performAsyncInit(application);
                        }
                    }
                    onAsyncComplete();
                }
            });
        }
    }
    /**
     * Called on the executor's thread, not the main thread.
     */
    @WorkerThread
    protected void onAsyncComplete() {
    }

    /**
     * Sorts the given list in place, so the caller's order changes.
     */
    private void logInitCost(List<Initializer> providerList) {
        //noinspection ComparatorCombinators
        Collections.sort(providerList, new Comparator< Initializer>() {
            @Override
            public int compare(Initializer o1, Initializer o2) {
                // Sorts by init time, longest first, with async time breaking ties. For example,
                // with 30 ms and 10 ms, compare returns -20 and the 30 ms task comes first.
                int result = (int) (o2.getInitTime() - o1.getInitTime());
                if (result == 0) {
                    result = (int) (o2.getAsyncInitTime() - o1.getAsyncInitTime());
                }
                return result;
            }
        });
        StringBuilder builder = new StringBuilder()
                .append("[").append(name).append(']').append('\n');

        long totalInitTime = 0;
        long totalAsyncInitTime = 0;
        long totalThreadInitTime = 0;
        long totalThreadAsyncInitTime = 0;
        for (Initializer provider : providerList) {
            totalInitTime += provider.getInitTime();
            totalAsyncInitTime += provider.getAsyncInitTime();
            totalThreadInitTime += provider.getThreadInitTime();
            totalThreadAsyncInitTime += provider.getThreadAsyncInitTime();
            builder.append(String.format("%s cost %s ms (thread %s ms), async cost %s ms (thread %s ms)\n",
                    provider.tag(),
                    provider.getInitTime(),
                    provider.getThreadInitTime(),
                    provider.getAsyncInitTime(),
                    provider.getThreadAsyncInitTime()));
        }
        builder.append(String.format("Total cost %s ms (thread %s ms), async cost %s ms (thread %s ms)",
                totalInitTime,
                totalThreadInitTime,
                totalAsyncInitTime,
                totalThreadAsyncInitTime));
    }

    protected abstract void onAppCreate(Application application);

    protected abstract void onBeforeInit(Initializer provider);

    protected abstract void onAfterInit(Initializer provider);

    /**
     * Returns the live list rather than a copy. Changes made through it bypass add()'s process
     * filter and lock.
     */
    public List<Initializer> getInitList() {
        return initializers;
    }

    public String toString() {
        return "InitManager";
    }

    private static boolean shouldInit(boolean permissionPending, Initializer initializer) {
        return permissionPending != initializer.needPermission();
    }

}
