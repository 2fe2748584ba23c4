package com.obdatix.lib.base.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The init framework runs the initializers it is given in their order, each in the processes it declares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitManagerTest {
    private final List<String> log = new ArrayList<>();

    class Step extends BaseInit {
        private final String name;
        private final int process;
        boolean needsPermission;
        boolean failsAsync;

        Step(String name, int process) {
            this.name = name;
            this.process = process;
        }

        @Override
        public String tag() {
            return name;
        }

        @Override
        public int process() {
            return process;
        }

        @Override
        public boolean needPermission() {
            return needsPermission;
        }

        @Override
        protected void init(Application application) {
            log.add(name);
        }

        @Override
        protected void onPermissionGranted(Application application) {
            log.add(name + " granted");
        }

        @Override
        protected void onAsyncInit(Application application) {
            log.add(name + " async");
            if (failsAsync) {
                throw new IllegalStateException(name);
            }
        }
    }

    class Manager extends InitManager {
        private final Step[] steps;

        Manager(Step... steps) {
            super(Runnable::run, false);
            this.steps = steps;
        }

        @Override
        protected void onAppCreate(Application application) {
            for (Step step : steps) {
                add(step);
            }
        }

        @Override
        protected void onBeforeInit(Initializer provider) {
        }

        @Override
        protected void onAfterInit(Initializer provider) {
        }
    }

    private Manager runIn(String processName, Step... steps) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                processName, android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        Manager manager = new Manager(steps);
        manager.initOnApplicationCreate(app);
        return manager;
    }

    private void runIn(String processName) {
        runIn(processName, new Step("main", InitTask.PROCESS_MAIN),
                new Step("channel", InitTask.PROCESS_CHANNEL), new Step("all", InitTask.PROCESS_ALL));
    }

    @Test
    public void mainProcessRunsEveryStepInOrderThenTheirAsyncParts() {
        runIn(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("[main, channel, all, main async, channel async, all async]", log.toString());
    }

    @Test
    public void channelProcessRunsOnlyTheStepsDeclaredForIt() {
        runIn(RuntimeEnvironment.getApplication().getPackageName() + ":channel");
        assertEquals("[channel, all, channel async, all async]", log.toString());
    }

    @Test
    public void aFailingAsyncPartLeavesTheOthersToRun() {
        Step first = new Step("first", InitTask.PROCESS_MAIN);
        first.failsAsync = true;
        runIn(RuntimeEnvironment.getApplication().getPackageName(), first, new Step("second", InitTask.PROCESS_MAIN));
        assertEquals("[first, second, first async, second async]", log.toString());
    }

    @Test
    public void aStepNeedingPermissionWaitsForTheGrantAndEachAsyncPartRunsOnce() {
        Step located = new Step("located", InitTask.PROCESS_MAIN);
        located.needsPermission = true;
        runIn(RuntimeEnvironment.getApplication().getPackageName(), new Step("plain", InitTask.PROCESS_MAIN), located)
                .initOnPermissionGranted(RuntimeEnvironment.getApplication());
        assertEquals("[plain, plain async, plain granted, located, located async]", log.toString());
    }
}
