package com.obdatix;

import stubs.server.AppHosts;
import stubs.server.StubServer;

import java.io.IOException;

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
        super.onCreate();
    }
}
