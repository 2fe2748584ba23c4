package com.obdatix.customer.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The task screens against the server stand-in, the app's api host pointed there, a user logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class TaskServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(folder.getRoot().toPath(), null);
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        DBUtil.setToken(app, "token-of-a-student");
        ToastUtils.init(app);
        RouteBuilder.init(app);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The answer for a path: {"code":4000,"success":true,"data":data}. */
    protected void data(String path, String data) throws Exception {
        answer(path, "{\"code\":4000,\"success\":true,\"msg\":\"success\",\"data\":" + data + "}");
    }

    protected void answer(String path, String body) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (answers come back there from the io threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    /** The text of the app's latest toast (ToastUtils writes it into the toast's own view, or a custom one). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(android.R.id.message);
        return (text != null ? text : (TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** Waits for the request to path and returns it. */
    protected StubServer.Request request(String path) throws Exception {
        await(() -> server.lastRequest(path) != null);
        return server.lastRequest(path);
    }
}
