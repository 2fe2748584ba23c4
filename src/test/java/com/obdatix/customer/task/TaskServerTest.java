package com.obdatix.customer.task;

import com.obdatix.common.util.DBUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import org.junit.Before;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import stubs.server.StubServerBase;

/** The task screens against the server stand-in, the app's api host pointed there, a user logged in. */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class TaskServerTest extends StubServerBase {

    @Before
    public void logIn() {
        DBUtil.setToken(app, "token-of-a-student");
        RouteBuilder.init(app);
    }

    /** Waits for the request to path and returns it. */
    protected StubServer.Request request(String path) throws Exception {
        await(() -> server.lastRequest(path) != null);
        return server.lastRequest(path);
    }
}
