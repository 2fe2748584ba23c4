package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.init2.DiscipleHttpInit;
import com.obdatix.disciplehttp.response.BaseResponse;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHostsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void data(String path, String json) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    private static String signSwitch() {
        return ConfigManager.Companion.getValue("signSwitch", "0", "relieved_signin", ConfigCenter.GROUP);
    }

    // The app's hosts read the stand-in: an api call over the HTTP stack that DiscipleHttpInit starts gets its
    // path's JSON as entities, on the default host and on the ones AppConfig alone names, and so does a
    // configuration request.
    @Test
    public void appRequestsReachTheStandIn() throws Exception {
        data("accountCenter/userResume/resume/mjb/info",
                "{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":{\"sex\":\"FEMALE\",\"profession\":2}}");
        data("config/get", "{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":\"{\\\"signSwitch\\\":\\\"1\\\"}\"}");
        try (StubServer server = StubServer.start(folder.getRoot().toPath(), null)) {
            Application app = RuntimeEnvironment.getApplication();
            AppHosts.pointAt(app, server.url());
            for (String key : AppHosts.HOST_KEYS) {
                assertEquals(server.url(), ConfigCenter.getValue(key, "https://api.parttime.example/"));
            }

            // the app's HTTP stack, started the way the app starts it
            new DiscipleHttpInit().performInit(app);
            Map<String, String> params = new HashMap<>();
            params.put("userId", "42");
            BaseResponse<CustomJobResp> job = ServiceFactory.create(CustomJobApi.class).getCustomJobInfo(params)
                    .blockingFirst().body();
            assertEquals(4000, (int) job.getCode());
            assertEquals("FEMALE", job.getData().getSex());
            assertEquals(2, job.getData().getProfession());
            StubServer.Request sent = server.lastRequest("/accountCenter/userResume/resume/mjb/info");
            assertEquals("POST", sent.method);
            assertEquals("42", sent.fields.get("userId"));

            // the hosts that AppConfig alone names: PERSONAL and upload
            ServiceFactory.create(CommonApiService.class).getQTrackerPointConfig(params).blockingFirst();
            assertEquals("42", server.lastRequest("/acm/pulsar/getConfig").fields.get("userId"));
            ServiceFactory.create(JobApiService.class).requestUploadHealthImage(MultipartBody.Part.createFormData("file", "a.png",
                    RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))).blockingFirst();
            assertNotNull(server.lastRequest("/uploadCenter/image/app"));

            ConfigCenter.updateConfigs(app, "relieved_signin", ConfigCenter.GROUP, null);
            for (int i = 0; i < 250 && "0".equals(signSwitch()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("1", signSwitch());
            assertEquals("relieved_signin-1.0", server.lastRequest("/config/get").fields.get("dataId"));
        }
    }
}
