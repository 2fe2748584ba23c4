package com.drabevia.sdk.mdsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.support.v4.content.FileProvider;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.common.CommonCache;
import com.drabevia.sdk.mdsdk.common.CplWebModel;
import com.drabevia.sdk.mdsdk.download.FileDownloader;
import com.drabevia.sdk.mdsdk.download.SignUtils;
import com.drabevia.sdk.mdsdk.model.AppInfoBean;
import com.drabevia.sdk.mdsdk.model.JsParamsBean;
import com.drabevia.sdk.mdsdk.monitor.MonitorService;
import com.drabevia.sdk.mdsdk.shouguan.PermissionChecker2;
import com.drabevia.sdk.mdsdk.shouguan.ShouGuanCpaPresenter;
import com.drabevia.sdk.mdsdk.shouguan.VideoWebview;
import com.drabevia.sdk.mdsdk.download.CryptoUtil;
import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.SubmitResultItem;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /** Initialises the SDK for user "cuid1" of channel "cid1". */
    protected void init() throws Exception {
        data("api/ads/init", "{\"code\":1,\"data\":{\"token\":\"tk1\"}}");
        manager.init(activity, "cid1", "cuid1", "secret1", "任务");
        await(manager::isInitialized);
    }

    /** Initialises the SDK and loads the ad tasks (with no CPA tasks) from the stand-in; returns the ad tasks. */
    protected List<AdData> initAndLoad(String tasks) throws Exception {
        data("api/ads/list", "{\"code\":1,\"data\":" + tasks + "}");
        data("api/sgtask/usertask", "{\"code\":1,\"data\":[]}");
        init();
        final List<List<AdData>> lists = new ArrayList<>();
        manager.getAdListAsync(activity, new Lists(lists), 1, 10);
        // the CPA answer (empty here) may come back before the ad tasks
        await(() -> lists.stream().anyMatch(list -> list != null && !list.isEmpty()));
        return lists.stream().filter(list -> list != null && !list.isEmpty()).findFirst().get();
    }

    /** Keeps each list a load delivers; an empty load as an empty list, a failure as null. */
    protected static class Lists implements AdLoadListener {
        final List<List<AdData>> lists;

        Lists(List<List<AdData>> lists) {
            this.lists = lists;
        }

        @Override
        public void onLoadAdSuccess(List<AdData> adList) {
            lists.add(new ArrayList<>(adList)); // what the listener got: the presenter reuses its list on the next answer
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

    // init stores the user's ids, gets a token from the ad server and marks the SDK initialised.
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

    // error path: a refused init leaves the SDK uninitialised, so a task status request runs init again.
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

    // the ad-task list (type 1) and the sign-in list (type 2) come from the ad server.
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

    private List<String> recordDownloads() {
        final List<String> events = new ArrayList<>();
        manager.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String adId) {
                events.add("start:" + adId);
            }

            @Override
            public void onDownloadFail(String adId) {
                events.add("fail:" + adId);
            }

            @Override
            public void onDownloadSuccess(String adId) {
                events.add("success:" + adId);
            }

            @Override
            public void onProgressUpdate(String adId, int percent) {
            }
        });
        return events;
    }

    private StubServer.Request awaitMonitor(final String status) throws Exception {
        await(() -> monitor(status) != null);
        return monitor(status);
    }

    private StubServer.Request monitor(String status) {
        for (StubServer.Request request : server.requests()) {
            if (request.path.equals("/api/ads/monitor") && signed(request).contains("&status=" + status + "&")) {
                return request;
            }
        }
        return null;
    }

    // error paths: a refused list and an unreachable server both end in onLoadAdFailure.
    @Test
    public void failedListLoadsAreReportedAsFailures() throws Exception {
        init();
        data("api/ads/list", "{\"code\":0,\"msg\":\"bad sign\"}");
        List<List<AdData>> lists = new ArrayList<>();
        manager.getSignListAsync(activity, new Lists(lists), 1, 10);
        await(() -> lists.size() == 1);

        server.close();
        manager.getSignListAsync(activity, new Lists(lists), 1, 10);
        await(() -> lists.size() == 2);
        assertEquals(null, lists.get(0));
        assertEquals(null, lists.get(1));
    }

    // a task app is downloaded through DownloadManager under the monitor service, and its start and its
    // install are reported.
    @Test
    public void downloadsInstallsAndReportsATaskApp() throws Exception {
        grantUsageAccessAndStorage();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        initAndLoad(TWO_TASKS);
        List<String> events = recordDownloads();

        manager.openOrDownLoadApps(activity, manager.getDataMap().get("7"), 1);

        assertEquals("com.example.notes", CommonCache.getSdkConfig().getSubtitle());
        assertEquals(60, CommonCache.getSdkConfig().getTimestamp());
        assertEquals(MonitorService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        await(() -> "开始下载Notes，请稍候".equals(ShadowToast.getTextOfLatestToast()));
        assertContains(signed(awaitMonitor(Constants.STATUS_START_DOWNLOAD)), "applinkid=7&status=1");
        await(() -> events.contains("start:7"));

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        assertContains(signed(awaitMonitor(Constants.CODE_INSTALLED)), "applinkid=7&status=3");
    }

    // error path: for a task that is not opened straight away the server is asked first, and its refusal
    // is shown.
    @Test
    public void refusedTaskShowsTheServersMessage() throws Exception {
        grantUsageAccessAndStorage();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        initAndLoad(TWO_TASKS);
        data("api/ads/appismy", "{\"code\":0,\"msg\":\"今日名额已满\"}");

        manager.openOrDownLoadApps(activity, manager.getDataMap().get("7"), 0);

        await(() -> "今日名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertContains(signed(server.lastRequest("/api/ads/appismy")), "applinkid=7&time=");
        assertEquals("tk1", server.lastRequest("/api/ads/appismy").fields.get("token"));
    }

    // usage access is asked for through the tip dialog, the settings screen and the tip over it; a
    // recheck without it says so.
    @Test
    public void asksForUsageAccessUntilItIsGranted() throws Exception {
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        new PermissionChecker2(activity).checkPermission();
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = dialog.findViewById(R.id.tv_download);

        button.performClick();
        assertEquals(TipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertText("设置好了", button.getText());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还没有设置好哦", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    // a market task is applied for, its keyword copied and searched in the market, and the search
    // reported.
    @Test
    public void marketTaskSearchesTheAppAndReportsIt() throws Exception {
        grantUsageAccessAndStorage();
        init();
        data("api/aso/applya", "{\"code\":1}");
        AdData ad = new AdData();
        ad.setId("9");
        ad.setPackage_name("com.example.shop");
        ad.setKeyword("shop");
        ad.setRank(3);

        manager.applyMarketTask(activity, null, ad);

        assertContains(signed(awaitRequest("/api/aso/applya")), "applinkid=9&package=com.example.shop&cid=cid1");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("搜索关键词“shop”,排名在第3左右"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertText("shop", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("market://search?q=shop",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertContains(signed(awaitRequest("/api/aso/monitor")), "applinkid=9&status=5");
    }

    // the game task page is the cpl page signed with the user's secret.
    @Test
    public void gameTaskOpensTheSignedCplPage() throws Exception {
        init();
        manager.openCplActivity(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(CplWebViewActivity.class, intent).create().get();

        String url = shadowOf((WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://cplh5.adplatform.example/?&t=2&cid=cid1&cuid=cuid1&unixt="));
        String signedPart = url.substring(url.indexOf("&t=2"), url.indexOf("&keycode="));
        assertContains(url, "&keycode=" + SignUtils.sign(signedPart + "secret1") + "&versionCode=");
    }

    // a JS task opens its page with the step guide, and reports the click.
    @Test
    public void jsTaskOpensItsPageAndReportsTheClick() throws Exception {
        init();
        JsParamsBean params = new JsParamsBean();
        params.setId("31");
        params.setUrl("https://www.example.com/task");
        AdData ad = new AdData();
        ad.setType("3");
        ad.setJsParamsBean(params);

        manager.openOrDownLoadApps(activity, ad, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(JsWebActivity.class, intent).setup().get();

        assertEquals("https://www.example.com/task",
                shadowOf((WebView) page.findViewById(R.id.web_js)).getLastLoadedUrl());
        assertContains(signed(awaitRequest("/api/js/click")), "cid=cid1&adid=31&step=null");
    }

    // the CPA (TMSDK) tasks join the ad tasks, and taking a download task reports it and downloads it.
    @Test
    public void cpaTaskJoinsTheListAndDownloads() throws Exception {
        grantUsageAccessAndStorage();
        data("api/ads/list", "{\"code\":1,\"data\":[]}");
        data("api/sgtask/usertask", "{\"code\":1,\"data\":[{\"id\":\"41\",\"mUniqueKey\":\"sg1\",\"task_type\":103,"
                + "\"order_id\":\"0-1\",\"mPkgName\":\"com.example.cpa1\",\"mSubTitle\":\"应用 1\",\"exchange\":\"1\","
                + "\"mDownloadUrl\":\"http://127.0.0.1:9/cpa1.apk\"}]}");
        init();
        List<List<AdData>> lists = new ArrayList<>();
        manager.getAdListAsync(activity, new Lists(lists), 1, 10);
        await(() -> lists.size() == 2);
        // the ad list's (empty) answer and the CPA answer come back in either order
        AdData cpa = (lists.get(0).isEmpty() ? lists.get(1) : lists.get(0)).get(0);
        assertEquals("4", cpa.getType());
        assertEquals("com.example.cpa1", cpa.getPackage_name());
        assertContains(signed(server.lastRequest("/api/sgtask/usertask")), "cid=cid1&imei=");

        manager.openOrDownLoadApps(activity, cpa, 0);

        assertContains(signed(awaitRequest("/api/sgtask/monitor")), "sg1");
        await(() -> "开始下载应用 1，请稍候".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Loads the one CPA task of the given type (103 download, 104 video) that the server hands out, key "sg" + type. */
    private AdData loadCpaTask(int taskType) throws Exception {
        grantUsageAccessAndStorage();
        data("api/ads/list", "{\"code\":1,\"data\":[]}");
        data("api/sgtask/usertask", "{\"code\":1,\"data\":[{\"id\":\"41\",\"mUniqueKey\":\"sg" + taskType
                + "\",\"task_type\":" + taskType + ",\"order_id\":\"0-1\",\"mPkgName\":\"com.example.cpa1\","
                + "\"mSubTitle\":\"应用 1\",\"exchange\":\"1\",\"mDownloadUrl\":\"http://127.0.0.1:9/cpa1.apk\"}]}");
        init();
        List<List<AdData>> lists = new ArrayList<>();
        manager.getAdListAsync(activity, new Lists(lists), 1, 10);
        await(() -> lists.size() == 2);
        return (lists.get(0).isEmpty() ? lists.get(1) : lists.get(0)).get(0);
    }

    // a video CPA task hears its own page's jump, and not the same action broadcast to every app.
    @Test
    public void videoTaskHearsOnlyItsOwnPage() throws Exception {
        manager.openOrDownLoadApps(activity, loadCpaTask(104), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(VideoWebview.class, intent).create().get();
        List<String> events = ManagerCreator.getManager(AdManager.class).events;
        int before = events.size();

        activity.sendBroadcast(new Intent("jumpNewPage"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, events.size());

        WebView web = page.findViewById(R.id.video_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mdtec://jumpNewPage?fromClose=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("click:sg104", events.get(before));
    }

    // a CPA task's submission to the coin SDK, which waits on the network, runs off the main thread and
    // is still sent on to the server.
    @Test
    public void cpaTaskIsSubmittedOffTheMainThread() throws Exception {
        activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constants.SUBMIT_POS, "onAdDisplay").commit();
        AdData cpa = loadCpaTask(103);
        final List<Boolean> onMain = new CopyOnWriteArrayList<>();
        Field coins = ShouGuanCpaPresenter.class.getDeclaredField("coinManager");
        coins.setAccessible(true);
        coins.set(manager.taskManager.getShouguanTask(), new CoinManager() {
            @Override
            public int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> tasks, ArrayList<SubmitResultItem> result) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                return super.SubmitBatchTask(info, tasks, result);
            }
        });

        manager.openOrDownLoadApps(activity, cpa, 0);

        assertContains(signed(awaitRequest("/api/sgtask/submitbatchtask")), "&taskType=103&");
        assertEquals(Arrays.asList(false), onMain);
    }

    // the title bar's customer service entry opens the service page.
    @Test
    public void titleBarOpensCustomerService() throws Exception {
        Activity screen = Robolectric.buildActivity(ScreenShotWebViewActivity.class).setup().get();
        screen.findViewById(R.id.ll_service).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceWebActivity.class.getName(), intent.getComponent().getClassName());
        Activity service = Robolectric.buildActivity(ServiceWebActivity.class, intent).setup().get();
        assertText("客服反馈", ((TextView) service.findViewById(R.id.tv_title)).getText());
        assertEquals(intent.getStringExtra("URL"),
                shadowOf((WebView) service.findViewById(R.id.web_tbs)).getLastLoadedUrl());
    }

    // a screenshot task opens its page under its title.
    @Test
    public void screenshotTaskOpensItsPage() throws Exception {
        AppInfoBean app = new AppInfoBean();
        app.setName("截图领奖");
        app.setUrl("https://www.example.com/shot");
        manager.openScreenShotActivity(activity, app);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ScreenShotWebViewActivity.class, intent).setup().get();
        assertText("截图领奖", ((TextView) page.findViewById(R.id.tv_title)).getText());
        assertEquals("https://www.example.com/shot",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // a mini-program task needs WeChat, and its state is asked of the server with the signed code.
    @Test
    public void miniProgramTaskNeedsWeChatAndAsksIfDone() throws Exception {
        init();
        AdData ad = new AdData();
        ad.setId("51");
        manager.openMiniProgram(activity, ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信没有安装", ShadowToast.getTextOfLatestToast());

        data("api/mini/isdone", "{\"code\":1}");
        final String[] answer = new String[1];
        manager.getTaskIsDone("code9", "2", activity, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(String error) {
                answer[0] = "failure: " + error;
            }

            @Override
            public void onFailure() {
                answer[0] = "failure";
            }
        });
        await(() -> answer[0] != null);
        assertEquals("1", answer[0]);
        StubServer.Request request = server.lastRequest("/api/mini/isdone");
        assertEquals(SignUtils.sign("cid1code92"), request.fields.get("sign"));
    }

    // the treasure chest's count is asked for and its reward claimed, both signed with the app secret.
    @Test
    public void treasureChestIsOpenedAndItsRewardClaimed() throws Exception {
        init();
        data("api/mini/getordercount", "{\"code\":1,\"data\":{\"count\":3}}");
        final List<String> answers = new ArrayList<>();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                answers.add(response);
            }

            @Override
            public void onFailure(String error) {
                answers.add("failure");
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };
        manager.getTreasureChestTask(activity, callback);
        await(() -> answers.size() == 1);
        assertEquals("{\"code\":1,\"data\":{\"count\":3}}", answers.get(0));

        manager.posTreasureChestReward(activity, callback);
        await(() -> answers.size() == 2);
        StubServer.Request claim = server.lastRequest("/api/mini/addorderbonus");
        assertEquals("POST", claim.method);
        String imei = claim.fields.get("imei");
        assertEquals(SignUtils.sign("imei=" + imei + "&cid=cid1secret1"), claim.fields.get("sign"));
    }

    // the cpl page lets an ordinary link load, a QQ contact link with no app for it does nothing, and
    // a download link's text with a percent sign is read as sent.
    @Test
    public void cplPageLoadsOrdinaryLinksAndReadsItsDownloadLinkOnce() throws Exception {
        Activity page = Robolectric.buildActivity(CplWebViewActivity.class).create().get();
        WebView web = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(!client.shouldOverrideUrlLoading(web, "https://www.example.com/rules"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mqqwpa://im/chat?chat_type=wpa&uin=10001"));
        assertEquals("100%", new CplWebModel(page).getQueryParam(
                Uri.parse("mdtec://downloadPackage?uninstallMsg=100%25"), "uninstallMsg"));
    }

    // an app downloaded on the cpl page goes to the installer through the app's file provider, as a
    // file uri may not leave the app from Android 7 on.
    @Test
    public void aDownloadedAppReachesTheInstallerThroughTheFileProvider() throws Exception {
        CplWebViewActivity page = Robolectric.buildActivity(CplWebViewActivity.class).create().get();
        // on a device the public downloads folder lies in external storage (Robolectric keeps the two apart)
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        forgetFileProviderFolders();
        try {
            page.onComplete(apk.getPath());
        } finally {
            forgetFileProviderFolders();
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + page.getPackageName() + ".fileprovider/external/Download/game.apk",
                install.getData().toString());
    }

    /** FileProvider keeps the folders of the first test that used it for the whole run; each test has its own. */
    private static void forgetFileProviderFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // a download resumed from saved progress that the server answers whole is written from the start,
    // and its end forgets only its own progress.
    @Test
    public void aResumedDownloadAnsweredWholeIsWrittenFromTheStart() throws Exception {
        byte[] apk = "a small task app".getBytes(StandardCharsets.UTF_8);
        Files.write(folder.getRoot().toPath().resolve("game.apk"), apk);
        String url = server.url() + "game.apk";
        SharedPreferences progress = activity.getSharedPreferences("download_file", Context.MODE_PRIVATE);
        progress.edit().putInt(url, 5).putInt("http://127.0.0.1:9/other.apk", 7).apply();
        File file = folder.newFile("download.apk");
        final String[] done = new String[1];
        new FileDownloader(activity, url, file.getPath(), new FileDownloader.DownloadListener() {
            @Override
            public void onComplete(String filePath) {
                done[0] = filePath;
            }

            @Override
            public void onProgress(int percent, String extra) {
            }

            @Override
            public void onFailure() {
                done[0] = "failure";
            }
        }, "com.example.game").resume();
        await(() -> done[0] != null);
        assertEquals(file.getPath(), done[0]);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(7, progress.getInt("http://127.0.0.1:9/other.apk", 0));
    }

    // a screenshot page opens the next page under a title with a percent sign, read as sent.
    @Test
    public void screenshotPageOpensTheNextPageUnderItsTitle() throws Exception {
        Activity screen = Robolectric.buildActivity(ScreenShotWebViewActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "mdtec://jumpNewPage?title=100%25&pageUrl=https://www.example.com/next");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.example.com/next", next.getStringExtra("webview_url"));
        assertEquals("100%", next.getStringExtra("TITLE"));
    }

    // once usage access is granted, a task missing from the loaded list is left alone without a crash.
    @Test
    public void aTaskMissingFromTheListIsLeftAloneOnceUsageAccessIsGranted() throws Exception {
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(activity.getPackageManager()).installPackage(downloads);
        AdData ad = new AdData();
        ad.setId("99");
        ad.setPackage_name("com.example.gone");

        manager.openOrDownLoadApps(activity, ad, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.tv_download);
        button.performClick();
        grantUsageAccessAndStorage();
        button.performClick();

        assertTrue(!dialog.isShowing());
    }
}
