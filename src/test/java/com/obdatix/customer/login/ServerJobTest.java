package com.obdatix.customer.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.db.DatabaseHelper;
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

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The login, me and city jobs against the server stand-in: each test brings its own answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start(folder.getRoot().toPath(), null);
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        ToastUtils.init(app);
        RouteBuilder.init(app);
        // ARouter initialises once per JVM and keeps the first test's Application; routes started without a
        // context must reach this test's.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, app);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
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

    /** The answer to a path: {"code":4000,"success":true,"msg":msg,"data":data}. */
    protected void answer(String path, String data, String msg) throws Exception {
        reply(path, 4000, true, data, msg);
    }

    /** A business error answer, e.g. code 4014. */
    protected void fail(String path, int code, String msg) throws Exception {
        reply(path, code, false, "null", msg);
    }

    protected void reply(String path, int code, boolean success, String data, String msg) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        String json = "{\"code\":" + code + ",\"success\":" + success + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The request the app sent to a path, once it has come. */
    protected StubServer.Request sent(String path) throws Exception {
        await(() -> server.lastRequest("/" + path) != null);
        return server.lastRequest("/" + path);
    }

    /** The latest toast's text; ToastUtils shows it in its own TextView. */
    protected static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() instanceof TextView) {
            return ((TextView) latest.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (answers come there from the io threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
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
