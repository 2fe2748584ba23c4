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
        protected void init(Application application) {
            log.add(name);
        }

        @Override
        protected void onAsyncInit(Application application) {
            log.add(name + " async");
        }
    }

    class Manager extends InitManager {
        Manager() {
            super(Runnable::run, false);
        }

        @Override
        protected void onAppCreate(Application application) {
            add(new Step("main", InitTask.PROCESS_MAIN));
            add(new Step("channel", InitTask.PROCESS_CHANNEL));
            add(new Step("all", InitTask.PROCESS_ALL));
        }

        @Override
        protected void onBeforeInit(Initializer provider) {
        }

        @Override
        protected void onAfterInit(Initializer provider) {
        }
    }

    private void runIn(String processName) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                processName, android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
        new Manager().initOnApplicationCreate(app);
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
}
