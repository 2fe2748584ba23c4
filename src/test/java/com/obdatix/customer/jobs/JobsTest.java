package com.obdatix.customer.jobs;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.util.ToastUtils;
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

/**
 * What every jobs test shares: what the app's initializers set up (toasts, routes), and the server
 * stand-in with the test's own data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class JobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected JobsServer server;

    @Before
    public void startServer() throws Exception {
        ToastUtils.init(app);
        stopRoutes();
        RouteBuilder.init(app);
        server = new JobsServer(app, folder.getRoot().toPath());
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        stopRoutes();
    }

    /**
     * ARouter keeps the context of its first start for its interceptors (the login guard reads the
     * token through it), across tests: each test starts it afresh, as a new app process would.
     * Its destroy works in debug mode only, which is switched off again.
     */
    private static void stopRoutes() throws Exception {
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        if ((Boolean) hasInit.get(null)) {
            ARouter.openDebug();
            ARouter.getInstance().destroy();
            Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
            debuggable.setAccessible(true);
            debuggable.set(null, false);
        }
    }

    /** The text of the latest toast, also where the app shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        TextView text = view == null ? null : view.findViewById(com.obdatix.common.R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
