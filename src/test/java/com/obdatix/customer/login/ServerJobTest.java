package com.obdatix.customer.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdatix.common.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

import stubs.server.StubServer;
import stubs.server.StubServerBase;

/** The login, me and city jobs against the server stand-in: each test brings its own answers. */
public abstract class ServerJobTest extends StubServerBase {

    @Before
    public void routes() throws Exception {
        startRoutes();
    }

    @After
    public void stopCountdowns() throws Exception {
        // stops the 60 s code countdowns, which would otherwise tick into the next test
        Schedulers.shutdown();
        Schedulers.start();
        // the app's database helper is a process-wide singleton: each test starts with an empty database
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
    }

    /** A business error answer, e.g. code 4014. */
    protected void fail(String path, int code, String msg) throws Exception {
        reply(path, code, false, "null", msg);
    }

    /** The request the app sent to a path, once it has come. */
    protected StubServer.Request sent(String path) throws Exception {
        await(() -> last(path) != null);
        return last(path);
    }

    /** Lets pending answers arrive when there is nothing to wait for but their end. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
