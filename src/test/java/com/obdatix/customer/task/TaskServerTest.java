package com.obdatix.customer.task;

import static org.junit.Assert.assertTrue;

import android.view.View;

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

    /** Lays the list out on a phone's width: each text (a row's name, price, status) is shown with room of its own. */
    protected static void assertRowsShow(View list, String... texts) {
        TodayIncomeTest.layout(list);
        for (String text : texts) {
            View view = withText(list, text);
            assertTrue(text + " has no room", view != null && view.isShown() && view.getWidth() > 0);
        }
    }
}
