package com.galrarel.customer.signin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The sign-in and point screens against the server stand-in, with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // frames come with the clock, so the sign-in button's endless pulse can't hold the looper
        ShadowChoreographer.setPaused(true);
        server = StubServer.start(folder.getRoot().toPath(), null);
        app = RuntimeEnvironment.getApplication();
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        ToastUtils.init(app);
        DBUtil.setToken(app, "token");
        DBUtil.setUserId(app, 7);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The answer of the stand-in for path: {"code":4000,"success":true,"data":data}. */
    protected void data(String path, String data) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        String body = "{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":" + data + "}";
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    protected StubServer.Request request(String path) {
        return server.lastRequest(path);
    }

    /** Runs the main looper until the condition holds (answers and ads arrive there from other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue("timed out", condition.call());
    }
}
