package com.quanovan.mobile.qtstim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.obdatix.disciplehttp.ServiceFactory;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.callbacks.ResultCallback;
import com.quanovan.mobile.qtstim.callbacks.SimpleCallback;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;

/** The IM session as the app drives it: login, the blacklist, chatting and unread counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientTypeHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private String[] loggedIn;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Path data = folder.getRoot().toPath();
        Files.createDirectories(data.resolve("imCenter/imbase"));
        Files.write(data.resolve("imCenter/imbase/queryInfo.json"),
                "{\"code\":4000,\"success\":true,\"data\":{\"tengxunId\":\"stu_1\",\"userSig\":\"sig_1\"}}".getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data, null);
        Application app = RuntimeEnvironment.getApplication();
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        TUIKit.init(app, 0, null);
        TIMManager.getInstance().logout(null);
        ClientTypeHelper.clearAllFlag(app);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void login(String id, String sig) {
        loggedIn = null;
        ClientTypeHelper.reallyLogin(id, sig, new ResultCallback() {
            @Override
            public void onSuccess(String userId, String userSig) {
                loggedIn = new String[]{userId, userSig};
            }

            @Override
            public void onError(int errCode, String errMsg) {
                loggedIn = new String[]{"error", String.valueOf(errCode)};
            }
        });
    }

    @Test
    public void withoutStoredAccountLoginFetchesItFromTheServer() {
        login("", "");
        assertEquals("stu_1", loggedIn[0]);
        assertEquals("sig_1", loggedIn[1]);
        assertEquals("stu_1", ClientTypeHelper.getLoginUser());
        assertTrue(server.requests().get(0).path.endsWith("imCenter/imbase/queryInfo"));
    }

    @Test
    public void storedAccountLogsInWithoutAskingTheServer() {
        login("stu_2", "sig_2");
        assertEquals("stu_2", ClientTypeHelper.getLoginUser());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void blockAndUnblockThePeer() {
        final boolean[] blocked = {false};
        ClientTypeHelper.addBlackList("boss_1", null);
        ClientTypeHelper.checkBlack("boss_1", new BlackListCallback() {
            @Override
            public void onBlack(String id) {
                blocked[0] = true;
            }

            @Override
            public void onComplete() {
            }
        });
        assertTrue(blocked[0]);
        blocked[0] = false;
        final int[] results = {0};
        ClientTypeHelper.deleteBlackList("boss_1", new SimpleCallback() {
            @Override
            public void onSuccess() {
                results[0]++;
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        ClientTypeHelper.checkBlack("boss_1", new BlackListCallback() {
            @Override
            public void onBlack(String id) {
                blocked[0] = true;
            }

            @Override
            public void onComplete() {
                results[0]++;
            }
        });
        assertFalse(blocked[0]);
        assertEquals(2, results[0]);
    }

    @Test
    public void phraseTipIsGivenOncePerText() {
        assertFalse(ClientTypeHelper.isPhraseDone("明天几点到岗呢"));
        assertTrue(ClientTypeHelper.isPhraseDone("明天几点到岗呢"));
        ClientTypeHelper.clearAllFlag(RuntimeEnvironment.getApplication());
        assertFalse(ClientTypeHelper.isPhraseDone("明天几点到岗呢"));
    }

    @Test
    public void sentMessageShowsWithItsBaseInfoAndPeerMessagesCountAsUnread() {
        login("stu_1", "sig_1");
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "boss_1");
        TIMMessage fromPeer = new TIMMessage();
        TIMTextElem hello = new TIMTextElem();
        hello.setText("你好，明天可以来面试吗");
        fromPeer.addElement(hello);
        conversation.saveMessage(fromPeer, "boss_1", false);
        assertEquals(1, ClientTypeHelper.getUnreadTotalCount());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QChatLayout chat = new QChatLayout(activity);
        activity.setContentView(chat);
        InfoBaseMessage info = new InfoBaseMessage();
        info.partJobId = 88;
        chat.setupInfoBaseMessage(info);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("boss_1");
        chat.setChatInfo(chatInfo);
        assertEquals(0, ClientTypeHelper.getUnreadTotalCount());

        EditText input = chat.getInputLayout().getInputText();
        input.setText("可以的，几点？");
        ArrayList<View> send = new ArrayList<>();
        chat.getInputLayout().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();

        TIMMessage last = conversation.getLastMsg();
        assertTrue(last.isSelf());
        assertEquals("可以的，几点？", ((TIMTextElem) last.getElement(0)).getText());
        assertEquals(2, last.getElementCount());
        assertEquals(2, chat.getChatManager().getMessages().size());
    }
}
