package com.galrarel.customer.signin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdatix.common.util.DBUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.StubServer;
import stubs.server.StubServerBase;

/** The sign-in and point screens against the server stand-in, with a logged-in user. */
public abstract class ServerTestBase extends StubServerBase {

    @Before
    public void logIn() {
        // frames come with the clock, so the sign-in button's endless pulse can't hold the looper
        ShadowChoreographer.setPaused(true);
        DBUtil.setToken(app, "token");
        DBUtil.setUserId(app, 7);
    }

    protected void data(String path, String data) throws Exception {
        answer(path, data);
    }

    protected StubServer.Request request(String path) {
        return server.lastRequest(path);
    }

    /** Runs the main looper, moving its clock on, until the condition holds (answers and ads arrive there from other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        await(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
    }
}
