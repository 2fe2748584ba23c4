package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrarel.customer.signin.ui.ADSignInActivity;
import com.obdatix.common.control.SwitchHelper;
import com.obdatix.common.constants.AppConstants;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.LogoutChecker;
import com.obdatix.customer.LoadingActivity;
import com.obdatix.customer.MainFragmentActivity;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.task.RealTabHost;
import com.obdatix.receiver.NotificationRouterReceiver;
import com.relieved.customer.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/**
 * The main screen's jobs after the real Application (see StartTest), against the server stand-in with this
 * test's own answers: the red-packet nudges and leaving with back, opening from a push payload, the
 * unread badge, the forced offline and the expired signature.
 */
public class MainScreenJobsTest extends RealAppTestBase {
    @BeforeClass
    public static void answers() throws Exception {
        // the ad switch 11 and the nudge switches 20 (back) and 21 (me tab)
        answer("resourceCenter/applet/switch/list", "[{\"switchType\":\"11\",\"switchValue\":\"1\"},"
                + "{\"switchType\":\"20\",\"switchValue\":\"1\"},{\"switchType\":\"21\",\"switchValue\":\"1\"}]");
        answer("resourceCenter/jump/info", "[{\"jumpKey\":\"signHome\",\"targetUrl\":\"/signIn/home\"}]");
        // 90 + 5 + 3 from the server; with the two IM messages the badge passes 99
        answer("pushCenter/push/userApp/unRead", "{\"jobCount\":90,\"otherCount\":5,\"recommendedCount\":3}");
    }

    // The Me tab nudges once a day and its action opens the sign-in home; leaving offers the cash
    // packet first, then the hint, and a second back within 2 s finishes the main screen.
    @Test
    public void redPacketNudgesThenTwoBacksLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the switches, as the launcher fetches them
        LoginHelper.getNewSwitchTag(app);
        for (int i = 0; i < 100 && SwitchHelper.getSwitchValue(app, 21).isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle();
        main.findViewById(R.id.rv_me).performClick();
        idle();
        PopupWindow nudge = shadowOf(app).getLatestPopupWindow();
        assertTrue(nudge.isShowing());
        assertEquals("您还有签到红包待领取", text(nudge, R.id.tvTips));
        nudge.getContentView().findViewById(R.id.tvBtn).performClick();
        Intent signIn = started(app);
        assertNotNull(signIn);
        assertEquals(ADSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertFalse(nudge.isShowing());
        // once a day: coming back to the Me tab shows no second nudge
        main.findViewById(R.id.rv_homepage).performClick();
        main.findViewById(R.id.rv_me).performClick();
        idle();
        assertSame(nudge, shadowOf(app).getLatestPopupWindow());

        LauncherTest.idleFor(3000);
        back(main);
        PopupWindow cash = shadowOf(app).getLatestPopupWindow();
        assertTrue(cash.isShowing());
        assertEquals("您还有现金红包未领取", text(cash, R.id.tvTips));
        cash.dismiss();
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        LauncherTest.idleFor(500);
        back(main);
        assertTrue(main.isFinishing());
    }

    // A push payload that opens the main screen reports its click, and a LINK_TEMPLATE opens its page; a payload
    // in "extraMap" with a jumpKey goes to the key's target in the server's jump map.
    @Test
    public void pushPayloadReportsTheClickAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && !sent("resourceCenter/jump/info"); i++) {
            Thread.sleep(20);
        }
        LauncherTest.idleFor(500);
        Intent push = new Intent().putExtra("extra", "{\"type\":\"LINK_TEMPLATE\",\"dataId\":7,\"pushOrderNumber\":\"P7\","
                + "\"targetUrl\":\"https://example.org/act\",\"title\":\"活动\"}");
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class, push).setup();
        Intent web = started(app);
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/act", web.getStringExtra("prdUrl"));
        for (int i = 0; i < 100 && !sent("pushCenter/push/msgClick/addClick"); i++) {
            idle();
            Thread.sleep(20);
        }
        StubServer.Request click = StartApplication.server.lastRequest("/pushCenter/push/msgClick/addClick");
        assertEquals("LINK_TEMPLATE", click.fields.get("type"));
        assertEquals("7", click.fields.get("dataId"));
        assertEquals("P7", click.fields.get("pushOrderNumber"));

        main.newIntent(new Intent().putExtra("extraMap", "{\"extra\":\"{\\\"type\\\":\\\"JUMP\\\",\\\"jumpKey\\\":\\\"signHome\\\"}\"}"));
        Intent target = started(app);
        assertNotNull(target);
        assertEquals(ADSignInActivity.class.getName(), target.getComponent().getClassName());
    }

    // A notification whose jumpKey the jump map doesn't hold falls back to the launcher with its payload, or to
    // the main screen once that runs.
    @Test
    public void notificationWithUnknownKeyFallsBackToTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        PushMessageBean bean = JSON.parseObject("{\"type\":\"JUMP\",\"jumpKey\":\"gone\"}", PushMessageBean.class);
        Intent notification = new Intent().putExtra("PushMessageBean", bean);
        AppConstants.isAppStarted = false;
        // as the system delivers the notification's broadcast
        new NotificationRouterReceiver().onReceive(app, notification);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gone", ((PushMessageBean) started.getSerializableExtra("PushMessageBean")).jumpKey);

        // once the main screen runs, the fallback is the main screen
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        new NotificationRouterReceiver().onReceive(app, new Intent().putExtra("PushMessageBean", bean));
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Signed in, the message tab's badge adds the server's unread count to the IM unread, capped at 99+.
    @Test
    public void badgeAddsTheServerCountToImUnread() throws Exception {
        signedIn(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            TIMMessage message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText("在吗");
            message.addElement(elem);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, "boss_1").saveMessage(message, "boss_1", false);
        }
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_message_unread);
        for (int i = 0; i < 100 && badge.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
    }

    // When the account logs in on another device, the IM server puts this one offline: the main screen
    // clears the user and asks to log in again.
    @Test
    public void forcedOfflineLogsTheUserOut() {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle();
        TIMManager.getInstance().forceOffline();
        idle();
        assertEquals("请重新登录", toast());
        assertTrue(LogoutChecker.isLogout(main));
        assertEquals("", DBUtil.getTIMPassword(main));
    }

    // When the IM signature expires, the main screen fetches the user's IM account with a fresh signature
    // from the server, logs in to IM again with it and stores it.
    @Test
    public void expiredSignatureLogsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        answer("imCenter/imbase/queryInfo", "{\"tengxunId\":\"stu_7\",\"userSig\":\"sig_8\"}");
        signedIn(app);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle();
        TIMManager.getInstance().expireUserSig();
        for (int i = 0; i < 100 && !"sig_8".equals(DBUtil.getTIMPassword(main)); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(sent("imCenter/imbase/queryInfo"));
        assertEquals("stu_7", TIMManager.getInstance().getLoginUser());
        assertEquals("stu_7", DBUtil.getTIMUserId(main));
        assertEquals("sig_8", DBUtil.getTIMPassword(main));
        assertFalse(LogoutChecker.isLogout(main));
    }

    /** A student logged in to the app and to IM with the stored account. */
    private static void signedIn(Application app) {
        DBUtil.setToken(app, "token_7");
        DBUtil.setTIMUserId(app, "stu_7");
        DBUtil.setTIMPassword(app, "sig_7");
        TIMManager.getInstance().login("stu_7", "sig_7", null);
    }

    @After
    public void imLogout() {
        TIMManager.getInstance().logout(null);
    }

    private static boolean sent(String path) {
        return StartApplication.server.lastRequest("/" + path) != null;
    }

    private static void back(MainFragmentActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** The next started screen of the app; ARouter hands routes to the main thread after its interceptors ran. */
    static Intent started(Application app) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                intent = null; // the system's permission screen
            }
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return intent;
    }

    // The bottom bar names the tabs: with TabHost run as on a device, the tab host's own indicators (HOME_TAB, ...)
    // are not shown.
    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
    public void tabIndicatorsAreNotShown() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle();
        TabWidget tabs = main.tabHost.getTabWidget();
        assertTrue(tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertFalse(tabs.getChildTabViewAt(i).isShown());
        }
    }
}
