package com.obdatix.customer.jobs;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import stubs.server.StubServerBase;

/**
 * What every jobs test shares: what the app's initializers set up (toasts, routes), and the server
 * stand-in with the test's own data, also as the "api" host.
 */
public abstract class JobsTest extends StubServerBase {

    @Before
    public void startRoutesAndApi() throws Exception {
        stopRoutes();
        RouteBuilder.init(app);
        ServiceFactory.getInstance().addBaseUrl("api", server.url());
    }

    @After
    public void stopRoutesAfter() throws Exception {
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
}
