package com.obdatix.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.obdatix.common.control.AbTestManager;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.login.navigation.LoginRouter;
import com.obdatix.customer.login.navigation.OneClickLoginUtil;
import com.obdatix.customer.login.providerimpl.UserInfoProviderImpl;
import com.obdatix.customer.login.ui.ChangPwdWithSmsFragment;
import com.obdatix.customer.login.ui.ChangePhoneActivity;
import com.obdatix.customer.login.ui.ChangePwdActivity;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.customer.login.ui.ForgotPwdActivity;
import com.obdatix.customer.login.ui.LoginActivity;
import com.obdatix.customer.login.ui.LoginBindPhoneActivity;
import com.obdatix.customer.login.ui.LoginCodeActivity;
import com.obdatix.customer.login.ui.PwdLoginActivity;
import com.obdatix.customer.login.ui.SetPasswordActivity;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.init2.UmengInit;
import com.obdatix.login.LoginInit;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The login part. */
public class LoginJobsTest extends ServerJobTest {
    static final String PHONE = "13800000000";
    static final String USER = "{\"token\":\"t1\",\"mobile\":\"" + PHONE + "\",\"name\":\"小王\"}";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity starts; routes go through ARouter's interceptors on another thread first. */
    private static Intent next(Activity activity, Class<?> expected) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launchSendsTheUserToLogin() throws Exception {
        Activity loading = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.toLogin(loading, new Bundle());
        assertTrue(app.getSharedPreferences("LeadingActivity", 0).getBoolean("isShowedLeading", false));
        Intent login = next(loading, DispatchLoginActivity.class);
        assertTrue(login.getBooleanExtra("lead_key", false));
    }

    @Test
    public void theServersLoginGroupFourLetsTheUserSkipLogin() throws Exception {
        ServiceFactory.getInstance().addBaseUrl("api", server.url());
        answer("plate/user/moduleLayout/userModuleLayout", "[{\"layout\":\"1017\",\"groupIds\":\"4\"}]", "ok");
        Activity loading = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.getAbTest(loading);
        await(() -> "4".equals(AbTestManager.getLoginAbTest(app)));
        LoginRouter.toLogin(loading, new Bundle());
        assertTrue(next(loading, DispatchLoginActivity.class).getBooleanExtra("jump_over_key", false));
    }

    @Test
    public void failedOneClickLoginFallsBackToTheSmsLogin() throws Exception {
        LoginInit.appId = "";
        OneClickLoginUtil.getInstance().setDesc(true);
        Activity dispatch = Robolectric.buildActivity(DispatchLoginActivity.class,
                new Intent(app, DispatchLoginActivity.class).putExtras(new Bundle())).setup().get();
        await(() -> "一键登录失败".equals(latestToast()));
        next(dispatch, LoginActivity.class);
        assertNull(server.lastRequest("/accountCenter/account/mobile/fast/login"));
    }

    @Test
    public void oneClickLoginSendsTheCarrierTokenAndSavesTheSession() throws Exception {
        answer("accountCenter/account/mobile/fast/login", USER, "登录成功");
        LoginInit.appId = "stand-in-app-id";
        OneClickLoginUtil.getInstance().setDesc(true);
        Robolectric.buildActivity(DispatchLoginActivity.class,
                new Intent(app, DispatchLoginActivity.class).putExtras(new Bundle())).setup();
        assertFalse(sent("accountCenter/account/mobile/fast/login").fields.get("mobileToken").isEmpty());
        await(() -> "t1".equals(DBUtil.getToken(app)));
        assertEquals(PHONE, DBUtil.getPhone(app));
    }

    @Test
    public void smsLoginChecksThePhoneSendsTheCodeAndLogsIn() throws Exception {
        answer("accountCenter/account/fast/login", USER, "ok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etLoginPhone, "1380000000");
        login.findViewById(R.id.tvLoginGetCodeButton).performClick();
        assertEquals(app.getString(R.string.login_phone_hint), latestToast());

        type(login, R.id.etLoginPhone, PHONE);
        login.findViewById(R.id.tvLoginGetCodeButton).performClick();
        LoginCodeActivity code = Robolectric.buildActivity(LoginCodeActivity.class, next(login, LoginCodeActivity.class)).setup().get();
        assertEquals(PHONE, sent("accountCenter/account/fast/login/verifyCode").fields.get("mobile"));
        type(code, R.id.etLoginCode, "123456");
        assertEquals("123456", sent("accountCenter/account/fast/login").fields.get("password"));
        await(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertEquals("t1", DBUtil.getToken(app));
    }

    @Test
    public void passwordLoginNeedsSixCharacters() throws Exception {
        answer("accountCenter/account/login", USER, "ok");
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        type(login, R.id.etLoginPhone, PHONE);
        type(login, R.id.etLoginPwd, "12345");
        login.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_pwd_verify_length_failure), latestToast());

        type(login, R.id.etLoginPwd, "123456");
        login.findViewById(R.id.tvLoginButton).performClick();
        assertEquals("123456", sent("accountCenter/account/login").fields.get("password"));
        await(() -> "t1".equals(DBUtil.getToken(app)));
    }

    @Test
    public void aNewUserSetsAPasswordBeforeTheSessionIsSaved() throws Exception {
        UserMode user = new UserMode();
        user.mobile = PHONE;
        user.token = "t1";
        user.code = "8888";
        user.needSetPassword = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginHelper.GetLoginUserInfo(host, user);
        assertTrue(DBUtil.getToken(app) == null || DBUtil.getToken(app).isEmpty());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next(host, SetPasswordActivity.class)).setup().get();
        type(set, R.id.etLoginPwd, "abc123");
        type(set, R.id.etLoginPwdAgain, "abc124");
        set.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_pwd_checked_failure), latestToast());

        type(set, R.id.etLoginPwdAgain, "abc123");
        set.findViewById(R.id.tvLoginButton).performClick();
        assertEquals("FAST_LOGIN 8888 abc123", sent("accountCenter/account/setPasswordByMid").fields.get("loginType")
                + " " + server.lastRequest("/accountCenter/account/setPasswordByMid").fields.get("verifyCode")
                + " " + server.lastRequest("/accountCenter/account/setPasswordByMid").fields.get("confirmPassword"));
        await(() -> "t1".equals(DBUtil.getToken(app)));
    }

    @Test
    public void forgottenPasswordIsResetBySms() throws Exception {
        answer("accountCenter/account/forgetPassword", USER, "ok");
        ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        type(forgot, R.id.etLoginPhone, PHONE);
        forgot.findViewById(R.id.tvLoginGetCodeButton).performClick();
        assertEquals(PHONE, sent("accountCenter/account/forgetPassword/verifyCode").fields.get("mobile"));
        type(forgot, R.id.etLoginCode, "4321");
        type(forgot, R.id.etLoginPwd, "abc12");
        type(forgot, R.id.etLoginPwdAgain, "abc12");
        forgot.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_pwd_verify_length_failure), latestToast());

        type(forgot, R.id.etLoginPwd, "abc123");
        forgot.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_pwd_checked_failure), latestToast());

        type(forgot, R.id.etLoginPwdAgain, "abc123");
        forgot.findViewById(R.id.tvLoginButton).performClick();
        assertEquals("4321", sent("accountCenter/account/forgetPassword").fields.get("verifyCode"));
        await(forgot::isFinishing);
        assertEquals(app.getString(R.string.login_modify_pwd_success), latestToast());
    }

    @Test
    public void passwordIsChangedWithTheOldOne() throws Exception {
        answer("accountCenter/account/updatePassword", "{\"token\":\"t2\"}", "ok");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((QtsItemEditText) change.findViewById(R.id.qietOldPwd)).setContentText("old123");
        ((QtsItemEditText) change.findViewById(R.id.qietNewPwd)).setContentText("new123");
        ((QtsItemEditText) change.findViewById(R.id.qietCheckPwd)).setContentText("new124");
        change.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_change_new_pwd_checked_failure), latestToast());

        ((QtsItemEditText) change.findViewById(R.id.qietCheckPwd)).setContentText("new123");
        change.findViewById(R.id.tvLoginButton).performClick();
        assertEquals("old123", sent("accountCenter/account/updatePassword").fields.get("oldPassword"));
        await(change::isFinishing);
        assertEquals("t2", DBUtil.getToken(app));
    }

    @Test
    public void passwordIsChangedWithAnSmsCodeOnTheSecondTab() throws Exception {
        DBUtil.setPhone(app, PHONE);
        answer("accountCenter/account/forgetPassword", "{\"token\":\"t4\",\"name\":\"小王\"}", "ok");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        View tab = null;
        for (Fragment fragment : change.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangPwdWithSmsFragment) {
                tab = fragment.getView();
            }
        }
        assertEquals(PHONE, ((QtsItemEditText) tab.findViewById(R.id.qietPhone)).getContentText());
        tab.findViewById(R.id.tvSmsBtn).performClick();
        assertEquals(PHONE, sent("accountCenter/account/forgetPassword/verifyCode").fields.get("mobile"));
        ((QtsItemEditText) tab.findViewById(R.id.qtetPwd)).setContentText("new12");
        ((EditText) tab.findViewById(R.id.etSms)).setText("2468");
        tab.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(app.getString(R.string.login_pwd_verify_length_failure), latestToast());

        ((QtsItemEditText) tab.findViewById(R.id.qtetPwd)).setContentText("new123");
        tab.findViewById(R.id.tvLoginButton).performClick();
        assertEquals(PHONE + " 2468", sent("accountCenter/account/forgetPassword").fields.get("mobile")
                + " " + server.lastRequest("/accountCenter/account/forgetPassword").fields.get("verifyCode"));
        await(change::isFinishing);
        assertEquals("t4", DBUtil.getToken(app));
    }

    @Test
    public void boundPhoneIsChangedWithACode() throws Exception {
        answer("accountCenter/account/change/482", "{\"token\":\"t3\"}", "更换成功");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((QtsItemEditText) change.findViewById(R.id.qietNewPhone)).setContentText("13900000000");
        change.findViewById(R.id.tvSmsBtn).performClick();
        assertEquals("13900000000", sent("accountCenter/account/change/verifyCode/send").fields.get("mobile"));
        type(change, R.id.etSms, "5555");
        change.findViewById(R.id.btnSubmit).performClick();
        await(change::isFinishing);
        assertEquals("13900000000", shadowOf(change).getResultIntent().getStringExtra("newPhone"));
        assertEquals("13900000000", DBUtil.getPhone(app));
    }

    @Test
    public void weChatAccountWithoutAPhoneIsSentToBindOne() throws Exception {
        fail("accountCenter/account/login/mid", 4014, "请绑定手机号");
        PlatformConfig.setWeixin("wx-stand-in", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvWeChatLogin).performClick();
        assertEquals("WECHAT", sent("accountCenter/account/login/mid").fields.get("midSource"));
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = next(login, LoginBindPhoneActivity.class);

        LoginBindPhoneActivity bindPhone = Robolectric.buildActivity(LoginBindPhoneActivity.class, bind).setup().get();
        type(bindPhone, R.id.etLoginPhone, PHONE);
        bindPhone.findViewById(R.id.tvLoginButton).performClick();
        Intent code = next(bindPhone, LoginCodeActivity.class);
        assertEquals(1, code.getIntExtra("from", 0));
        assertEquals(bind.getStringExtra("mid"), code.getStringExtra("mid"));

        answer("accountCenter/account/mid/bind/account", USER, "ok");
        LoginCodeActivity codeScreen = Robolectric.buildActivity(LoginCodeActivity.class, code).setup().get();
        assertEquals(PHONE, sent("accountCenter/account/login/mid/verifyCode").fields.get("mobile"));
        type(codeScreen, R.id.etLoginCode, "654321");
        assertEquals(bind.getStringExtra("mid") + " 654321", sent("accountCenter/account/mid/bind/account").fields.get("mid")
                + " " + server.lastRequest("/accountCenter/account/mid/bind/account").fields.get("verifyCode"));
        await(() -> "t1".equals(DBUtil.getToken(app)));
    }

    @Test
    public void sessionIsSavedAndClearedForTheOtherParts() throws Exception {
        UserMode user = new UserMode();
        user.mobile = PHONE;
        user.token = "t1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoProviderImpl provider = new UserInfoProviderImpl();
        provider.updateUserInfo(host, user);
        assertEquals(PHONE, DBUtil.getPhone(app));
        assertEquals("t1", DBUtil.getToken(app));
        assertTrue(host.isFinishing());

        provider.clearAllUserByOver(app);
        assertEquals("", DBUtil.getPhone(app));
    }

    @Test
    @Config(instrumentedPackages = "com.umeng")
    public void qqAccountSetUpAtStartLogsInAndIsSentToBindAPhone() throws Exception {
        fail("accountCenter/account/login/mid", 4014, "请绑定手机号");
        new UmengInit().performInit(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvQQLogin).performClick();
        assertEquals("QQ", sent("accountCenter/account/login/mid").fields.get("midSource"));
        assertEquals("QQ", next(login, LoginBindPhoneActivity.class).getStringExtra("midsource"));
    }

    @Test
    public void oneClickLoginOpensTheMainScreenOnce() throws Exception {
        answer("accountCenter/account/mobile/fast/login", USER, "登录成功");
        LoginInit.appId = "stand-in-app-id";
        OneClickLoginUtil.getInstance().setDesc(true);
        Bundle lead = new Bundle();
        lead.putBoolean("lead_key", true);
        Activity dispatch = Robolectric.buildActivity(DispatchLoginActivity.class,
                new Intent(app, DispatchLoginActivity.class).putExtras(lead)).setup().get();
        await(() -> "t1".equals(DBUtil.getToken(app)));
        settle();
        int mains = 0;
        for (Intent started; (started = shadowOf(dispatch).getNextStartedActivity()) != null; ) {
            mains += started.getComponent().getClassName().endsWith(".MainFragmentActivity") ? 1 : 0;
        }
        assertEquals(1, mains);
    }
}
