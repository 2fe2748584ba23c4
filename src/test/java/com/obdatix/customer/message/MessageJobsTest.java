package com.obdatix.customer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.customer.message.im.MessageMoreActivity;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.disciplehttp.ServiceFactory;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;

/** The message part's screens against the server stand-in and the in-memory IM session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private Path data;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        data = folder.getRoot().toPath();
        server = StubServer.start(data, null);
        Application app = RuntimeEnvironment.getApplication();
        ServiceFactory.init(app, new ServiceFactory.Builder().baseUrl(server.url()));
        TUIKit.init(app, 0, null);
        TIMManager.getInstance().logout(null);
        TIMManager.getInstance().login("stu_1", "sig_1", null);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void answer(String path, String dataJson) throws Exception {
        Path file = data.resolve(path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, ("{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
    }

    private StubServer.Request request(String path) {
        for (StubServer.Request request : server.requests()) {
            if (request.path.endsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path + " in " + server.requests().size());
    }

    private static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    @Test
    public void messageTabListsConversationsWithUnreadBadge() throws Exception {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "boss_1");
        conversation.saveMessage(text("明天来面试"), "boss_1", false);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), new ConversationFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_conversation);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("1", ((TextView) row.findViewById(com.tencent.qcloud.tim.uikit.R.id.conversation_unread)).getText().toString());
        assertEquals("明天来面试", ((TextView) row.findViewById(com.tencent.qcloud.tim.uikit.R.id.conversation_last_msg)).getText().toString());
        request("pushCenter/push/userApp/unRead");
    }

    @Test
    public void chatSendsMessageWithJobInfoAndMarksRead() throws Exception {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("boss_1");
        chatInfo.setType(TIMConversationType.C2C);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentP2PMessageActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("partJobId", 88L);
        intent.putExtra("partJobApplyId", 99L);
        StudentP2PMessageActivity activity = Robolectric.buildActivity(StudentP2PMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        QChatLayout chat = activity.findViewById(R.id.chat_layout);
        assertEquals("招聘商家", chat.getTitleBar().getMiddleTitle().getText().toString());
        EditText input = chat.getInputLayout().getInputText();
        input.setText("您好，我想报名");
        ArrayList<View> send = new ArrayList<>();
        chat.getInputLayout().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();

        TIMMessage last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "boss_1").getLastMsg();
        assertEquals("您好，我想报名", ((TIMTextElem) last.getElement(0)).getText());
        assertEquals(2, last.getElementCount());
        assertEquals("boss_1", request("imCenter/student/app/messageHaveRead").fields.get("fromAccountId"));
    }

    @Test
    public void blockingThePeerFromTheMoreScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageMoreActivity.class);
        intent.putExtra(MessageMoreActivity.TAG, "boss_2");
        MessageMoreActivity activity = Robolectric.buildActivity(MessageMoreActivity.class, intent).setup().get();
        CheckBox box = activity.findViewById(R.id.checkbox);
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        final boolean[] blocked = {false};
        ClientTypeHelper.checkBlack("boss_2", new BlackListCallback() {
            @Override
            public void onBlack(String id) {
                blocked[0] = true;
            }

            @Override
            public void onComplete() {
            }
        });
        assertTrue(blocked[0]);
    }

    @Test
    public void jobNoticesShowAndATapMarksOneRead() throws Exception {
        answer("pushCenter/push/userApp/sys/job", "[{\"messageId\":\"m1\",\"title\":\"报名成功\",\"content\":\"商家已录取\",\"readed\":false}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class);
        intent.putExtra("type", 0);
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", request("pushCenter/push/userApp/sys/job").fields.get("queryType"));

        RecyclerView list = activity.findViewById(R.id.rv_message);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("报名成功", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m1", request("pushCenter/push/userApp/read").fields.get("id"));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.red_point).getVisibility());
    }
}
