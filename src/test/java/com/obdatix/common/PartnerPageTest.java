package com.obdatix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obdatix.StartApplication;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import stubs.server.StubServer;

/**
 * J30 a partner page: the server's jump list names the targets "QTSThird" and "TUIA", which the
 * Application's ThirdServiceAsyncInit serves by asking the server for the page's address. The real
 * Application runs (see StartTest) against the stand-in with this test's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
public class PartnerPageTest {
    private static Path data;
    private static String shippedData;
    private Application app;

    @BeforeClass
    public static void serverData() throws Exception {
        data = Files.createTempDirectory("partner");
        write("resourceCenter/jump/info", "[{\"jumpKey\":\"PARTNER\",\"targetUrl\":\"QTSThird\"},"
                + "{\"jumpKey\":\"ACTIVITY\",\"targetUrl\":\"TUIA\"}]");
        shippedData = System.setProperty(StubServer.DATA_PROPERTY, data.toString());
    }

    @AfterClass
    public static void shippedData() throws Exception {
        if (shippedData == null) {
            System.clearProperty(StubServer.DATA_PROPERTY);
        } else {
            System.setProperty(StubServer.DATA_PROPERTY, shippedData);
        }
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    private static void write(String path, String answer) throws Exception {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, answer.startsWith("{\"code\"") ? answer.getBytes(StandardCharsets.UTF_8)
                : ("{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":" + answer + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void jumpListArrived() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // ARouter initialises once per JVM and keeps the first test's Application; routes started without a
        // context must reach this test's.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, app);
        await(() -> "TUIA".equals(JumpUtil.getsJumpMap().get("ACTIVITY")));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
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
        write("taskThird/third/get/jumpUrl", "\"https://partner.example.test/home\"");
        Intent page = jump("PARTNER", null);
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://partner.example.test/home", page.getStringExtra("prdUrl"));
        StubServer.Request asked = StartApplication.server.lastRequest("/taskThird/third/get/jumpUrl");
        assertEquals(ApiSignUtil.getOriginIMEI(app), asked.fields.get("deviceCode"));
    }

    @Test
    public void activityTargetSendsItsUrlAndALostLoginOpensTheLoginScreen() throws Exception {
        write("taskThird/tuia/get/jumpUrl", "\"https://activity.example.test/lucky\"");
        Intent page = jump("ACTIVITY", "[{\"key\":\"url\",\"value\":\"https://activity.example.test/entry\"}]");
        assertEquals("https://activity.example.test/lucky", page.getStringExtra("prdUrl"));
        assertEquals("https://activity.example.test/entry",
                StartApplication.server.lastRequest("/taskThird/tuia/get/jumpUrl").fields.get("url"));

        DBUtil.setToken(app, "token");
        write("taskThird/tuia/get/jumpUrl", "{\"code\":4004,\"success\":false,\"msg\":\"登录已过期\",\"data\":null}");
        Intent login = jump("ACTIVITY", null);
        assertEquals(DispatchLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
