package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.entity.Progress;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.customer.login.ServerJobTest;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.PracticeBean;
import com.obdatix.mobile.qtsui.edittext.QtsMultiEditLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The me part. */
public class MeJobsTest extends ServerJobTest {
    static final String LIST = "resourceCenter/userApp/resource/business/general/resource/list";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static <T extends Fragment> T show(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The key-value store outlives a test: each one starts logged out. */
    @Before
    public void loggedOut() {
        DBUtil.setToken(app, "");
        DBUtil.setPhone(app, "");
    }

    private void login() {
        DBUtil.setToken(app, "t1");
        DBUtil.setPhone(app, "13800000000");
    }

    @Test
    public void meTabShowsTheLoggedOutStateThenTheProfile() throws Exception {
        MineFragment out = show(new MineFragment());
        assertEquals(app.getString(R.string.me_click_to_login), text(out.getView(), R.id.tvMeName));

        login();
        answer("accountCenter/user/information", "{\"name\":\"小王\",\"schoolName\":\"浙江大学\"}", "ok");
        answer("accountCenter/user/information/refresh", "{\"userApplyStatistics\":{\"allCount\":3}}", "ok");
        MineFragment in = show(new MineFragment());
        await(() -> "小王".equals(text(in.getView(), R.id.tvMeName)) && "3".equals(text(in.getView(), R.id.tvMeSignCount)));
        assertEquals("浙江大学", text(in.getView(), R.id.tvMeSchool));
    }

    @Test
    public void meTabShortcutsOpenTheirScreens() throws Exception {
        answer(LIST, "[{\"title\":\"签到有礼\",\"image\":\"\"}]", "ok");
        app.getSharedPreferences("qts_switch", 0).edit().putString("SWITCH_9", "1").commit();
        MineFragment mine = show(new MineFragment());
        RecyclerView icons = mine.getView().findViewById(R.id.rvMeIcon);
        await(() -> icons.getAdapter().getItemCount() == 1);
        assertEquals("87", server.lastRequest("/" + LIST) != null ? sentType("87") : "");

        mine.getView().findViewById(R.id.tvMeSetting).performClick();
        await(() -> shadowOf(mine.getActivity()).peekNextStartedActivity() != null);
        Intent setting = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
    }

    private String sentType(String type) {
        for (stubs.server.StubServer.Request request : server.requests()) {
            if (type.equals(request.fields.get("resourceType"))) {
                return type;
            }
        }
        return "";
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        Files.write(new File(app.getCacheDir(), "big.tmp").toPath(), new byte[4096]);
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.qibClearCache).performClick();
        await(() -> latestToast() != null && latestToast().startsWith("已成功为您腾出"));
        assertTrue(app.getCacheDir().list().length == 0);
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        login();
        SettingActivity setting = open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.llLogout).performClick();
        SettingFragment fragment = (SettingFragment) setting.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        fragment.onLogoutConfirm(ShadowDialog.getLatestDialog(), 0);
        sent("accountCenter/account/logout");
        await(setting::isFinishing);
        assertEquals("", DBUtil.getPhone(app));
    }

    @Test
    public void settingsTrackADownloadThatReportsToThem() {
        SettingActivity setting = open(SettingActivity.class, new Intent());
        SettingFragment fragment = (SettingFragment) setting.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        fragment.presenter.checkUpdate(new Handler(fragment));
        fragment.handleMessage(Message.obtain(null, 22, new Progress("settings.apk", null, 0, 7, setting)));
        DownloadApp downloads = DownloadApp.getInstance(setting, null);
        assertTrue(downloads.mNotifyQueue.containsKey("settings.apk"));
        downloads.delDownload("settings.apk");
    }

    @Test
    public void accountIsDeletedWithAnSmsCode() throws Exception {
        login();
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        answer("accountCenter/logout/check/account", "{\"mobile\":\"13800000000\"}", "ok");
        security.findViewById(R.id.qibLogoff).performClick();
        sent("accountCenter/logout/check/account");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent logoffIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("13800000000", logoffIntent.getStringExtra("LOG_OFF"));

        LogOffAccountActivity logoff = open(LogOffAccountActivity.class, logoffIntent);
        logoff.findViewById(R.id.bt_log_off).performClick();
        assertEquals("验证码不能为空", latestToast());
        logoff.findViewById(R.id.get_v_code).performClick();
        assertEquals("13800000000", sent("accountCenter/logout/send/verifyCode").fields.get("mobile"));
        type(logoff, R.id.v_code, "2468");
        logoff.findViewById(R.id.bt_log_off).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.obdatix.mobile.qtsui.R.id.tvNegative).performClick();
        assertEquals("2468", sent("accountCenter/logout/app/logout").fields.get("verifyCode"));
        await(() -> "注销成功".equals(latestToast()));
        assertEquals("", DBUtil.getPhone(app));
    }

    @Test
    public void logOffWithoutAPhoneCloses() {
        LogOffAccountActivity logoff = open(LogOffAccountActivity.class, new Intent());
        assertEquals("手机号异常", latestToast());
        assertTrue(logoff.isFinishing());
    }

    @Test
    public void feedbackNeedsTenCharactersAndAContact() throws Exception {
        login();
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        type(feedback, R.id.etFeedback, "太短了");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("反馈内容不能低于10个字哦！", latestToast());

        type(feedback, R.id.etFeedback, "报名后一直没有收到商家的联系电话");
        feedback.findViewById(R.id.rb_qq).performClick();
        type(feedback, R.id.et_contact_no, "10001");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("10001", sent("misc/user/feedback/add").fields.get("contactContent"));
        await(feedback::isFinishing);
        assertEquals(app.getString(R.string.me_feedback_success), latestToast());
    }

    @Test
    public void realNameVerificationChecksTheIdNumber() throws Exception {
        login();
        reply("accountCenter/user/oauth/addNew", 4056, true, "null", "提交成功");
        UserVerifyActivity verify = open(UserVerifyActivity.class, new Intent());
        type(verify, R.id.user_verify_name, "王小明");
        type(verify, R.id.user_verify_id, "123");
        verify.findViewById(R.id.user_verify_submit).performClick();
        assertEquals("请填写正确的身份证号码", latestToast());

        type(verify, R.id.user_verify_id, "11010519491231002X");
        verify.findViewById(R.id.user_verify_submit).performClick();
        assertEquals("11010519491231002X", sent("accountCenter/user/oauth/addNew").fields.get("identityCardNO"));
        await(verify::isFinishing);
        assertEquals(UserAuthActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verificationStatusShowsTheMaskedId() throws Exception {
        login();
        answer("accountCenter/user/oauth/info", "{\"status\":\"SUCCESS\",\"name\":\"王小明\",\"identityCardNO\":\"11010519491231002X\"}", "ok");
        UserAuthActivity auth = open(UserAuthActivity.class, new Intent());
        await(() -> "王小明".equals(text(auth.getWindow().getDecorView(), R.id.et_name)));
        assertEquals("审核成功", text(auth.getWindow().getDecorView(), R.id.et_authstatus));
        assertTrue(!text(auth.getWindow().getDecorView(), R.id.et_authcard).contains("19491231"));
    }

    @Test
    public void certificateIsAdded() throws Exception {
        answer("accountCenter/userCertificate/add", "{\"userCertificateId\":7,\"name\":\"英语六级\"}", "添加成功");
        CertificateListActivity list = open(CertificateListActivity.class, new Intent());
        list.findViewById(R.id.add_more_certification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.certificate_edit)).setText("英语六级");
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals("英语六级", sent("accountCenter/userCertificate/add").fields.get("name"));
        await(() -> !dialog.isShowing());
        list.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void tagsAreToggledAndSaved() throws Exception {
        answer("accountCenter/userTag/list/tag", "{\"CHARACTER_TAG\":[{\"name\":\"开朗\",\"userTagId\":3,\"select\":true},"
                + "{\"name\":\"细心\",\"userTagId\":5}]}", "ok");
        LabelActivity label = open(LabelActivity.class, new Intent());
        View root = label.getWindow().getDecorView();
        await(() -> withText(root, "细心") != null);
        withText(root, "细心").performClick();
        shadowOf(label).clickMenuItem(R.id.save);
        assertEquals("3,5", sent("accountCenter/userTag/update/user/tag").fields.get("tags"));
    }

    @Test
    public void campusExperienceIsAdded() throws Exception {
        answer("accountCenter/userSchoolPractice/add", "12", "保存成功");
        PracticeEditActivity edit = open(PracticeEditActivity.class, new Intent().putExtra("practiceType", "CAMPUS"));
        shadowOf(edit).clickMenuItem(R.id.save);
        assertEquals("请完善你的信息", latestToast());

        type(edit, R.id.company_name, "学生会");
        type(edit, R.id.position_name, "干事");
        ((TextView) edit.findViewById(R.id.start_time)).setText("2020.09");
        ((TextView) edit.findViewById(R.id.end_time)).setText("2021.06");
        type(edit, R.id.descripes_tv, "组织迎新晚会");
        shadowOf(edit).clickMenuItem(R.id.save);
        assertEquals("学生会", sent("accountCenter/userSchoolPractice/add").fields.get("enterpriseName"));
        assertEquals("CAMPUS", server.lastRequest("/accountCenter/userSchoolPractice/add").fields.get("practiceType"));
        await(edit::isFinishing);
    }

    @Test
    public void selfDescriptionIsSaved() throws Exception {
        EditDesActivity edit = open(EditDesActivity.class, new Intent());
        QtsMultiEditLayout layout = edit.findViewById(R.id.editMulti);
        layout.getContent().setText("");
        edit.findViewById(R.id.save).performClick();
        assertEquals("描述不能为空", latestToast());

        layout.getContent().setText("认真负责，有家教经验");
        edit.findViewById(R.id.save).performClick();
        assertEquals("认真负责，有家教经验", sent("accountCenter/userResume/update/user/resume/base/data").fields.get("introduction"));
        await(edit::isFinishing);
        assertEquals("认真负责，有家教经验", shadowOf(edit).getResultIntent().getStringExtra("EditDesActivity"));
    }

    @Test
    public void resumeBaseInfoIsSaved() throws Exception {
        login();
        answer("accountCenter/userResume/simpleInfo", "{\"resumePerfection\":\"60%\"}", "ok");
        ResumeBaseActivity resume = open(ResumeBaseActivity.class, new Intent());
        await(() -> text(resume.getWindow().getDecorView(), R.id.tvResumePercentage).contains("60%"));
        type(resume, R.id.etResumeName, "王小明");
        resume.findViewById(R.id.tvResumeSave).performClick();
        assertEquals("王小明", sent("accountCenter/userResume/update/user/resume/base/data").fields.get("name"));
    }

    @Test
    public void anExpiredLoginShowsTheLoggedOutTab() throws Exception {
        login();
        fail("accountCenter/user/information", 4007, "请重新登录");
        MineFragment mine = show(new MineFragment());
        await(() -> app.getString(R.string.me_click_to_login).equals(text(mine.getView(), R.id.tvMeName)));
    }

    @Test
    public void anAccountThatCannotBeDeletedShowsWhy() throws Exception {
        login();
        fail("accountCenter/logout/check/account", 6000, "还有未结算的工资");
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        security.findViewById(R.id.qibLogoff).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还有未结算的工资") != null);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUnverifiedUserIsSentToTheCreditPage() throws Exception {
        login();
        answer("accountCenter/user/oauth/info", "{\"status\":\"FAIL\"}", "ok");
        UserAuthActivity auth = open(UserAuthActivity.class, new Intent());
        await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("您还未完成实名认证", latestToast());
        assertTrue(shadowOf(auth).getNextStartedActivity().getStringExtra("prdUrl").endsWith("t1"));
    }

    @Test
    public void noMoreThanTenTagsArePicked() throws Exception {
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 11; i++) {
            tags.append(i > 1 ? "," : "").append("{\"name\":\"标签").append(i).append("\",\"userTagId\":").append(i)
                    .append(i <= 10 ? ",\"select\":true}" : "}");
        }
        answer("accountCenter/userTag/list/tag", "{\"CHARACTER_TAG\":[" + tags + "]}", "ok");
        LabelActivity label = open(LabelActivity.class, new Intent());
        View root = label.getWindow().getDecorView();
        await(() -> withText(root, "标签11") != null);
        withText(root, "标签11").performClick();
        assertEquals("最多选10个哦", latestToast());
        shadowOf(label).clickMenuItem(R.id.save);
        assertEquals("1,2,3,4,5,6,7,8,9,10", sent("accountCenter/userTag/update/user/tag").fields.get("tags"));
    }

    @Test
    public void albumPhotoIsAddedFromTheGalleryAndDeleted() throws Exception {
        login();
        answer("uploadCenter/image/app", "{\"imageMax\":\"http://img/1.jpg\",\"imageMin\":\"http://img/1s.jpg\"}", "ok");
        answer("accountCenter/userImage/add/album", "[{\"imageMax\":\"http://img/1.jpg\",\"imageMin\":\"http://img/1s.jpg\",\"userImageId\":9}]", "ok");
        ResumeBaseActivity resume = open(ResumeBaseActivity.class, new Intent());
        resume.findViewById(R.id.tvResumeChoosePhoto).performClick();
        Intent pick = shadowOf(resume).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(resume).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ViewGroup album = resume.findViewById(R.id.llResumeAlbum);
        await(() -> album.getChildCount() == 1);
        assertEquals("http://img/1.jpg", sent("accountCenter/userImage/add/album").fields.get("imageUrl"));

        album.getChildAt(0).performLongClick();
        assertEquals("9", sent("accountCenter/userImage/delete/album").fields.get("userImageIds"));
        await(() -> album.getChildCount() == 0);
    }

    @Test
    public void experienceIsDeletedAfterConfirming() throws Exception {
        answer("accountCenter/userSchoolPractice/delete", "null", "删除成功");
        PracticeBean bean = new PracticeBean();
        bean.userSchoolPracticeId = 12;
        bean.enterpriseName = "学生会";
        PracticeEditActivity edit = open(PracticeEditActivity.class, new Intent().putExtra("practiceType", "CAMPUS").putExtra("bean", bean));
        assertEquals("学生会", ((TextView) edit.findViewById(R.id.company_name)).getText().toString());
        edit.findViewById(R.id.del_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv).performClick();
        assertEquals("12", sent("accountCenter/userSchoolPractice/delete").fields.get("userSchoolPracticeId"));
        await(edit::isFinishing);
    }

    @Test
    public void aRejectedVerificationKeepsTheFormOpen() throws Exception {
        login();
        fail("accountCenter/user/oauth/addNew", 4011, "姓名与身份证号不一致");
        UserVerifyActivity verify = open(UserVerifyActivity.class, new Intent());
        type(verify, R.id.user_verify_name, "王小明");
        type(verify, R.id.user_verify_id, "11010519491231002X");
        verify.findViewById(R.id.user_verify_submit).performClick();
        await(() -> "姓名与身份证号不一致".equals(latestToast()));
        assertTrue(!verify.isFinishing());
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void aProfileAnswerWithoutACodeIsShown() throws Exception {
        login();
        body("accountCenter/user/information", "{\"success\":true,\"msg\":\"ok\",\"data\":{\"name\":\"小王\"}}");
        MineFragment mine = show(new MineFragment());
        await(() -> "小王".equals(text(mine.getView(), R.id.tvMeName)));
    }

    @Test
    public void aUserWhoNeverStartedVerificationIsSentToTheCreditPage() throws Exception {
        login();
        answer("accountCenter/user/oauth/info", "{}", "ok");
        UserAuthActivity auth = open(UserAuthActivity.class, new Intent());
        await(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("您还未完成实名认证", latestToast());
    }

    @Test
    public void aCertificateIsAddedAfterAFailedTry() throws Exception {
        fail("accountCenter/userCertificate/add", 5000, "添加失败");
        CertificateListActivity list = open(CertificateListActivity.class, new Intent());
        list.findViewById(R.id.add_more_certification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.certificate_edit)).setText("英语六级");
        dialog.findViewById(R.id.sure_tv).performClick();
        await(() -> "添加失败".equals(latestToast()));
        answer("accountCenter/userCertificate/add", "{\"userCertificateId\":7,\"name\":\"英语六级\"}", "添加成功");
        dialog.findViewById(R.id.sure_tv).performClick();
        await(() -> !dialog.isShowing());
    }

    @Test
    public void feedbackSendsTheImagesAfterAMissingOne() throws Exception {
        login();
        File photo = new File(app.getCacheDir(), "shot.png");
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        feedback.addImage(new File(app.getCacheDir(), "gone.png").getPath());
        // written once shown: Robolectric's ImageDecoder can't show a file from a path
        feedback.addImage(photo.getPath());
        Files.write(photo.toPath(), new byte[16]);
        type(feedback, R.id.etFeedback, "报名后一直没有收到商家的联系电话");
        feedback.findViewById(R.id.rb_qq).performClick();
        type(feedback, R.id.et_contact_no, "10001");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("shot.png", sent("misc/user/feedback/add").fields.get("imageFile"));
    }
}
