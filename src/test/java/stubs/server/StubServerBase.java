package stubs.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

/**
 * What the parts' tests against the server stand-in share: the stand-in on the test's own data folder, the
 * app's HTTP pointed at it, toasts set up as the app's initializer does, the answer files, and the waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StubServerBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(folder.getRoot().toPath(), null);
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        ToastUtils.init(app);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Starts the routes for this test's app. ARouter initialises once per JVM and keeps the first test's
     * Application; routes started without a context must reach this test's.
     */
    protected void startRoutes() throws Exception {
        RouteBuilder.init(app);
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, app);
    }

    /** The answer to a path: {"code":4000,"success":true,"msg":"ok","data":data}. */
    protected void answer(String path, String data) throws Exception {
        answer(path, data, "ok");
    }

    protected void answer(String path, String data, String msg) throws Exception {
        reply(path, 4000, true, data, msg);
    }

    protected void reply(String path, int code, boolean success, String data, String msg) throws Exception {
        body(path, response(code, success, data, msg));
    }

    /** The stand-in's BaseResponse shape: {"code":code,"success":success,"msg":msg,"data":data}. */
    public static String response(int code, boolean success, String data, String msg) {
        return "{\"code\":" + code + ",\"success\":" + success + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }

    /** The whole body the stand-in answers to a path. */
    protected void body(String path, String body) throws Exception {
        write(folder.getRoot().toPath(), path, body);
    }

    /** Writes the whole body the stand-in answers to a path into a data folder. */
    public static void write(Path data, String path, String body) throws Exception {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request the app sent to a path (given without its leading slash), or null. */
    protected StubServer.Request last(String path) {
        return server.lastRequest("/" + path);
    }

    /** Runs the main looper until the condition holds (answers come there from the io threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        await(condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** The same, each round of the main looper run by step. */
    public static void await(Callable<Boolean> condition, Runnable step) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            step.run();
            Thread.sleep(20);
        }
        step.run();
        assertTrue("timed out", condition.call());
    }

    /** The latest toast's text: ToastUtils writes it into the toast's own view, or into a view of its own. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        TextView text = view == null ? null : view.findViewById(android.R.id.message);
        if (text == null && view != null) {
            text = view.findViewById(com.obdatix.common.R.id.toast_tv);
        }
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root that shows the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
