package com.obdatix.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obdatix.RealAppTestBase;
import com.obdatix.StartApplication;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import stubs.server.StubServerBase;

/**
 * A partner page: the server's jump list names the targets "QTSThird" and "TUIA", which the
 * Application's ThirdServiceAsyncInit serves by asking the server for the page's address. The real
 * Application runs (see StartTest) against the stand-in with this test's data.
 */
public class PartnerPageTest extends RealAppTestBase {
    private Application app;

    @BeforeClass
    public static void serverData() throws Exception {
        answer("resourceCenter/jump/info", "[{\"jumpKey\":\"PARTNER\",\"targetUrl\":\"QTSThird\"},"
                + "{\"jumpKey\":\"ACTIVITY\",\"targetUrl\":\"TUIA\"}]");
    }

    @Before
    public void jumpListArrived() throws Exception {
        app = RuntimeEnvironment.getApplication();
        await(() -> "TUIA".equals(JumpUtil.getsJumpMap().get("ACTIVITY")));
    }

    private Intent jump(String key, String param) throws Exception {
        BaseJumpEntity entity = new BaseJumpEntity();
        entity.jumpKey = key;
        entity.param = param;
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.jump(banner, entity);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void partnerTargetOpensTheAddressTheServerGivesForThisDevice() throws Exception {
        answer("taskThird/third/get/jumpUrl", "\"https://partner.example.test/home\"");
        Intent page = jump("PARTNER", null);
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://partner.example.test/home", page.getStringExtra("prdUrl"));
        StubServer.Request asked = StartApplication.server.lastRequest("/taskThird/third/get/jumpUrl");
        assertEquals(ApiSignUtil.getOriginIMEI(app), asked.fields.get("deviceCode"));
    }

    @Test
    public void activityTargetSendsItsUrlAndALostLoginOpensTheLoginScreen() throws Exception {
        answer("taskThird/tuia/get/jumpUrl", "\"https://activity.example.test/lucky\"");
        Intent page = jump("ACTIVITY", "[{\"key\":\"url\",\"value\":\"https://activity.example.test/entry\"}]");
        assertEquals("https://activity.example.test/lucky", page.getStringExtra("prdUrl"));
        assertEquals("https://activity.example.test/entry",
                StartApplication.server.lastRequest("/taskThird/tuia/get/jumpUrl").fields.get("url"));

        DBUtil.setToken(app, "token");
        StubServerBase.write(data, "taskThird/tuia/get/jumpUrl", StubServerBase.response(4004, false, "null", "登录已过期"));
        Intent login = jump("ACTIVITY", null);
        assertEquals(DispatchLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
