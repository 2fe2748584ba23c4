package com.obdatix;

import android.content.Context;

import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.untils.AppForegroundTracker;

import stubs.server.AppHosts;
import stubs.server.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The manifest's Application as the start and the shell's tests run it: before its initializers run,
 * the server stand-in is started (data folder: -Dstub.server.data, else stubs/server/data) and the
 * app's hosts are pointed at it. Everything else is QtsTinkerApplication's own start.
 */
public class StartApplication extends QtsTinkerApplication {
    private static final String PLATFORM_HANDLER = "start.platform.uncaughtExceptionHandler";
    public static StubServer server;

    @Override
    protected void attachBaseContext(Context base) {
        // The default exception handler as it was before any start, which on Android is the platform's (here one
        // that prints, as the JVM's thread group does): the app's handlers (Tinker's, its own, the crash reporter, a
        // singleton) each wrap the one they find, which over several starts would close a loop
        Thread.UncaughtExceptionHandler found = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) System.getProperties().computeIfAbsent(
                PLATFORM_HANDLER, key -> found != null ? found : (Thread.UncaughtExceptionHandler) (t, e) -> e.printStackTrace()));
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.close();
            }
            server = StubServer.start(null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppHosts.pointAt(this, server.url());
        try {
            // each test's Application is a new process for the app: its process-wide singletons start again
            for (Class<?> singleton : new Class<?>[] {AppForegroundTracker.class, DownloadApp.class}) {
                Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
