package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obdatix.qtsconfigurationcenter.ConfigManager;
import com.quanovan.mobile.config.ConfigCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHostsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String signSwitch() {
        return ConfigManager.Companion.getValue("signSwitch", "0", "relieved_signin", ConfigCenter.GROUP);
    }

    // The app's hosts read the stand-in, and a configuration request over ServiceFactory gets its path's JSON.
    @Test
    public void appRequestsReachTheStandIn() throws Exception {
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("config"));
        Files.write(data.resolve("config/get.json"),
                "{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":\"{\\\"signSwitch\\\":\\\"1\\\"}\"}"
                        .getBytes(StandardCharsets.UTF_8));
        try (StubServer server = StubServer.start(data, null)) {
            Application app = RuntimeEnvironment.getApplication();
            AppHosts.pointAt(app, server.url());
            for (String key : AppHosts.HOST_KEYS) {
                assertEquals(server.url(), ConfigCenter.getValue(key, "https://api.parttime.example/"));
            }

            ConfigCenter.updateConfigs(app, "relieved_signin", ConfigCenter.GROUP, null);
            for (int i = 0; i < 250 && "0".equals(signSwitch()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals("1", signSwitch());
            StubServer.Request request = server.lastRequest("/config/get");
            assertEquals("relieved_signin-1.0", request.fields.get("dataId"));
            assertEquals(ConfigCenter.GROUP, request.fields.get("group"));
        }
    }
}
