package com.obdatix;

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
    public static StubServer server;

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
            // each test's Application is a new process for the app: its process-wide foreground tracker starts again
            Field tracker = AppForegroundTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
