package com.obdatix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrarel.customer.signin.ServerTestBase;
import com.obdatix.common.component.ApiWarnPopupwindow;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.presenter.P2PChatPresenter;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.ui.QTuanBaoWebActivity;
import com.obdatix.common.ui.RegSelectSchoolActivity;
import com.obdatix.common.util.NotificationSettingHelper;
import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.customer.task.ui.TaskStepImageActivity;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.widget.Toast;

/** The common layer's screens and helpers against the server stand-in. */
public class CommonJobsTest extends ServerTestBase {
    private static final String PAGE = "https://h5.example.test/page";

    /** A plain screen of the app for the helpers that take one. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.common_activity_base_web;
        }

        @Override
        protected void initView() {
        }
    }

    @Before
    public void routes() {
        RouteBuilder.init(app);
    }

    private <A extends Activity> A open(Class<A> type, String url) {
        Intent intent = new Intent(app, type);
        if (url != null) {
            intent.putExtra("prdUrl", url);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView webView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.ll_webview_container)).getChildAt(0);
    }

    /** What the page receives as the answer to its bridge call of fn with params. */
    private static String call(Activity page, String fn, String params) throws Exception {
        WebView view = webView(page);
        String data = new JSONObject().put("fnName", fn).put("params", params).toString();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "jsbridge://message/" + Uri.encode(
                new JSONObject().put("handlerName", "callNative").put("data", data).put("callbackId", "js_1").toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return Uri.decode(shadowOf(view).getLastLoadedUrl());
    }

    /** The app's toasts carry their text in their own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private Intent started(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void webPageLoadsAndTheBridgeGivesItTheTitleTheAppAndTheUser() throws Exception {
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        WebView view = webView(page);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);

        String titled = call(page, "setNavTitle", "{\"title\":\"活动\"}");
        assertEquals(titled, "活动", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        call(page, "displayAppHead", "{\"show\":false}");
        assertEquals(View.GONE, page.findViewById(R.id.layTitle).getVisibility());
        String info = call(page, "getAppInfo", "{}");
        assertTrue(info, info.contains("4.35.0") && info.contains("token"));
        assertTrue(call(page, "showLogin", "{}").contains("4.35.0"));
    }

    @Test
    public void webPageJumpsToANativePageByItsKey() throws Exception {
        JumpUrlEntity entry = new JumpUrlEntity();
        entry.jumpKey = "WEB_NEXT";
        entry.targetUrl = "/common/baseweb";
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        JumpUtil.updateMap(page, Collections.singletonList(entry));
        WebView view = webView(page);
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);

        call(page, "commonJump", "{\"jumpKey\":\"WEB_NEXT\",\"param\":\"[{\\\"key\\\":\\\"prdUrl\\\",\\\"value\\\":\\\"https://h5.example.test/next\\\"}]\"}");
        assertEquals("https://h5.example.test/next", started(page).getStringExtra("prdUrl"));
        await(() -> Uri.decode(shadowOf(view).getLastLoadedUrl()).contains("跳转成功"));
    }

    @Test
    public void webPageCopyWithoutParamsIsAnsweredAndAPhoneLinkDialsWithoutLoading() throws Exception {
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        WebView view = webView(page);
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        assertTrue(call(page, "copyToClipBoard", "").contains("复制文本为空"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = started(page);
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void webPageWithoutAddressSaysSoAndCloses() {
        BaseWebActivity<?> page = open(BaseWebActivity.class, null);
        assertEquals("参数错误", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletPageAsksForItsSkipButtonWhichOpensItsTarget() throws Exception {
        data("qtbUserCenter/qtb/baseData/webview/showed", "{\"showed\":true,\"targetUrl\":\"https://h5.example.test/next\"}");
        QTuanBaoWebActivity page = open(QTuanBaoWebActivity.class, PAGE);
        WebView view = webView(page);
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        // Robolectric's web view takes the bridge's script for its address; a browser keeps the page's
        view.loadUrl(PAGE);
        View skip = page.findViewById(R.id.iv_float_skip);
        await(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals(PAGE, request("/qtbUserCenter/qtb/baseData/webview/showed").fields.get("url"));
        skip.performClick();
        assertEquals("https://h5.example.test/next", started(page).getStringExtra("prdUrl"));
    }

    @Test
    public void schoolPickerListsATagsSchoolsAndReturnsTheChoice() throws Exception {
        data("accountCenter/schoolTag/byTown", "[{\"schoolTagId\":\"3\",\"schoolTag\":\"本科\","
                + "\"schools\":[{\"schoolId\":11,\"name\":\"示例大学\"},{\"schoolId\":12,\"name\":\"示例学院\"}]}]");
        RegSelectSchoolActivity picker = Robolectric.buildActivity(RegSelectSchoolActivity.class).setup().get();
        ListView schools = picker.findViewById(R.id.pop_listview_right);
        await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        schools.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("示例学院", result.getStringExtra("school_name"));
        assertEquals(12, result.getIntExtra("school_id", 0));
    }

    @Test
    public void chatWithAnEmployerOpensTheConversationAndNeedsAJob() throws Exception {
        data("imCenter/student/app/getCompanyImInfoByPartJobId", "{\"tengxunId\":\"employer_5\"}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new P2PChatPresenter(host).startP2PSession(0, 9);
        assertEquals("暂时无法进行在线聊天", toast());
        assertNull(request("/imCenter/student/app/getCompanyImInfoByPartJobId"));

        new P2PChatPresenter(host).startP2PSession(5, 9);
        Intent chat = started(host);
        assertEquals("5", request("/imCenter/student/app/getCompanyImInfoByPartJobId").fields.get("partJobId"));
        assertEquals(9, chat.getLongExtra("partJobApplyId", 0));
    }

    @Test
    public void captchaClosesOnlyWhenTheServerTakesTheCode() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ApiWarnPopupwindow popup = new ApiWarnPopupwindow(host);
        popup.showAtLocation(host.getWindow().getDecorView(), 0, 0, 0);
        View submit = popup.getContentView().findViewById(R.id.tv_api_submit);
        submit.performClick();
        assertNull(request("/accountCenter/legal/check/imageCode"));

        ((EditText) popup.getContentView().findViewById(R.id.et_api)).setText(" 7k2q ");
        submit.performClick();
        await(() -> !popup.isShowing());
        assertEquals("7k2q", request("/accountCenter/legal/check/imageCode").fields.get("imageCode"));
    }

    @Test
    public void notificationPromptOpensTheAppsNotificationSettings() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        boolean[] next = new boolean[1];
        NotificationSettingHelper.openNotificationSetting(host, () -> next[0] = true);
        assertTrue(next[0]);

        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        next[0] = false;
        NotificationSettingHelper.openNotificationSetting(host, () -> next[0] = true);
        assertFalse(next[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * The platform hands a file chooser's result to the WebView provider (Chromium), which Robolectric
     * lacks; this reads it as that provider does: the picked Uri, none when cancelled or empty.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            Uri picked = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            return picked == null ? null : new Uri[]{picked};
        }
    }

    // a web form's file input opens the chooser; the album's picture goes back to the page, and a
    // chooser left without a choice answers nothing
    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void webFormGetsThePictureFromTheAlbumAndNothingWhenTheChooserIsLeft() throws Exception {
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        WebView view = webView(page);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        Uri[][] chosen = new Uri[2][];
        boolean[] answered = new boolean[2];
        chrome.onShowFileChooser(view, uris -> { answered[0] = true; chosen[0] = uris; }, null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        withText(chooser.findViewById(android.R.id.content), "我的相册").performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertFalse(answered[0]);
        Uri picture = Uri.parse("content://media/external/images/media/12");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(answered[0]);
        assertEquals(1, chosen[0].length);
        assertEquals(picture, chosen[0][0]);

        chrome.onShowFileChooser(view, uris -> { answered[1] = true; chosen[1] = uris; }, null);
        ShadowDialog.getLatestDialog().cancel();
        // the dismissal waits behind the chooser's layout pass for the next frame, which comes with the clock
        await(() -> answered[1]);
        assertNull(chosen[1]);
    }

    // the camera: asked for once the camera is allowed; the photo the camera writes through the
    // app's file provider goes back to the page
    @Test
    public void webFormTakesAPhotoOnceTheCameraIsAllowed() throws Exception {
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        WebView view = webView(page);
        Uri[][] chosen = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        withText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "拍照").performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(255, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream photo = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.write(new byte[]{1, 2, 3});
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, new File(chosen[0][0].getPath()).length());
    }

    // a job whose employer is a person is known as personal; a company's is not
    @Test
    public void aPersonalEmployersJobIsKnownAsPersonal() {
        WorkEntity job = new WorkEntity();
        job.setCompanyType(new KVBean("PERSONAL", "个人"));
        assertTrue(job.isPersonal());
        job.setCompanyType(new KVBean("COMPANY", "企业"));
        assertFalse(job.isPersonal());
    }

    // a web page's video plays full screen, and leaving it ends full screen
    @Test
    public void webPageVideoPlaysFullScreenUntilItIsLeft() {
        BaseWebActivity<?> page = open(BaseWebActivity.class, PAGE);
        WebChromeClient chrome = shadowOf(webView(page)).getWebChromeClient();
        boolean[] hidden = new boolean[1];
        chrome.onShowCustomView(new View(page), () -> hidden[0] = true);
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    // a task step's picture, long pressed, is downloaded by Glide from the stand-in, written to the
    // download folder and handed to the media scanner
    @Test
    public void aStepImageIsSavedToTheDownloadFolderAndScanned() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        Files.createDirectories(folder.getRoot().toPath().resolve("img"));
        Files.write(folder.getRoot().toPath().resolve("img/step.png"), png);
        ArrayList<TaskStepImageBean> images = new ArrayList<>();
        TaskStepImageBean image = new TaskStepImageBean();
        image.imageUrl = server.url() + "img/step.png";
        image.stepDetail = "保存二维码";
        images.add(image);
        Intent intent = new Intent(app, TaskStepImageActivity.class).putExtra("stepImageList", images);
        TaskStepImageActivity steps = Robolectric.buildActivity(TaskStepImageActivity.class, intent).setup().get();
        await(() -> last("img/step.png") != null);
        steps.findViewById(com.obdatix.customer.task.R.id.task_step_img).performLongClick();
        View save = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.obdatix.customer.task.R.id.thrid);
        save.performClick();

        await(() -> latestToast() != null);
        assertTrue(latestToast(), latestToast().startsWith("保存成功"));
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getPath(), saved.length() > 0);
    }
}
