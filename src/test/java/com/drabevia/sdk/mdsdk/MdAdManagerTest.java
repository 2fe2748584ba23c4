package com.drabevia.sdk.mdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/** The ad-task SDK against the server stand-in, its ad server pointed there by SdkConfig.serverUrl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdAdManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    protected Activity activity;
    protected MdAdManager manager;

    @Before
    public void startSdk() throws Exception {
        server = StubServer.start(folder.getRoot().toPath(), null);
        SdkConfig.serverUrl = server.url();
        Field instance = MdAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = MdAdManager.getInstance(activity);
    }

    @After
    public void stopServer() {
        SdkConfig.serverUrl = null;
        server.close();
    }

    protected void data(String path, String json) throws Exception {
        Path file = folder.getRoot().toPath().resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (the SDK answers there from its worker threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    protected StubServer.Request awaitRequest(final String path) throws Exception {
        await(() -> server.lastRequest(path) != null);
        return server.lastRequest(path);
    }

    /** The plain text of a request's encrypted "sign". */
    protected static String signed(StubServer.Request request) {
        return CryptoUtil.decrypt(SdkConfig.secretKey, request.fields.get("sign"));
    }

    protected void grantUsageAccessAndStorage() {
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Initialises the SDK for user "cuid1" of channel "cid1" and loads the ad tasks from the stand-in. */
    protected List<AdData> initAndLoad(String tasks) throws Exception {
        data("api/ads/init", "{\"code\":1,\"data\":{\"token\":\"tk1\"}}");
        data("api/ads/list", "{\"code\":1,\"data\":" + tasks + "}");
        data("api/sgtask/usertask", "{\"code\":1,\"data\":[]}");
        manager.init(activity, "cid1", "cuid1", "secret1", "任务");
        await(manager::isInitialized);
        final List<List<AdData>> lists = new ArrayList<>();
        manager.getAdListAsync(activity, new Lists(lists), 1, 10);
        await(() -> !lists.isEmpty());
        return lists.get(0);
    }

    /** Keeps each list a load delivers; an empty load as an empty list, a failure as null. */
    protected static class Lists implements AdLoadListener {
        final List<List<AdData>> lists;

        Lists(List<List<AdData>> lists) {
            this.lists = lists;
        }

        @Override
        public void onLoadAdSuccess(List<AdData> adList) {
            lists.add(adList);
        }

        @Override
        public void onLoadAdFailure() {
            lists.add(null);
        }

        @Override
        public void onAdEmpty() {
            lists.add(new ArrayList<AdData>());
        }
    }

    protected static void assertContains(String text, String part) {
        assertNotNull(text);
        assertTrue(text + " has no " + part, text.contains(part));
    }

    protected static void assertText(String expected, CharSequence actual) {
        assertEquals(expected, actual == null ? null : actual.toString());
    }

    private static final String TWO_TASKS = "[{\"id\":\"7\",\"type\":\"1\",\"name\":\"Notes\",\"package_name\":"
            + "\"com.example.notes\",\"download_link\":\"http://127.0.0.1:9/notes.apk\",\"duration\":60,\"from\":\"m1\","
            + "\"description\":\"try it\",\"sign\":0},{\"id\":\"8\",\"type\":\"1\",\"name\":\"Maps\","
            + "\"package_name\":\"com.example.maps\",\"sign\":1}]";

    // J32: init stores the user's ids, gets a token from the ad server and marks the SDK initialised.
    @Test
    public void initGetsTheUsersToken() throws Exception {
        data("api/ads/init", "{\"code\":1,\"data\":{\"token\":\"tk1\"}}");
        final String[] token = new String[1];
        manager.init(activity, "cid1", "cuid1", "secret1", "任务", new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                token[0] = response;
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onFailure() {
            }
        });
        await(() -> token[0] != null);
        assertEquals("tk1", token[0]);
        assertTrue(manager.isInitialized());
        assertEquals("cuid1", manager.getValue(Constants.KEY_CUID));
        assertContains(signed(server.lastRequest("/api/ads/init")), "cid=cid1&cuid=cuid1&imei=");
    }

    // J32 error path: a refused init leaves the SDK uninitialised, so a task status request runs init again.
    @Test
    public void refusedInitLeavesTheSdkUninitialised() throws Exception {
        data("api/ads/init", "{\"code\":0,\"msg\":\"no such channel\"}");
        manager.init(activity, "cid1", "cuid1", "secret1", "任务");
        awaitRequest("/api/ads/init");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!manager.isInitialized());
        int before = server.requests().size();
        manager.requestTaskResult(activity, null, "7", "com.example.notes", "m1");
        await(() -> server.requests().size() == before + 1);
        assertEquals("/api/ads/init", server.requests().get(before).path);
    }

    // J33: the ad-task list (type 1) and the sign-in list (type 2) come from the ad server.
    @Test
    public void loadsTheAdAndSignInTaskLists() throws Exception {
        List<AdData> ads = initAndLoad(TWO_TASKS);
        assertEquals(2, ads.size());
        assertEquals("Notes", ads.get(0).getName());
        assertEquals(1, ads.get(1).isSign());
        assertEquals("com.example.notes", manager.getDataMap().get("7").getPackage_name());
        assertContains(signed(server.lastRequest("/api/ads/list")), "&type=1&page=1&size=10");

        data("api/ads/list", "{\"code\":1,\"data\":[]}");
        List<List<AdData>> signList = new ArrayList<>();
        manager.getSignListAsync(activity, new Lists(signList), 1, 10);
        await(() -> !signList.isEmpty());
        assertTrue(signList.get(0).isEmpty());
        assertContains(signed(server.lastRequest("/api/ads/list")), "&type=2&");
    }
}
