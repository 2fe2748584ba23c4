package com.obdatix.customer.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;
import stubs.server.StubServerBase;

/** The message tests' set-up: the server stand-in with the test's own answers, and a student logged in to IM. */
public abstract class MessageTestBase extends StubServerBase {

    @Before
    public void logIn() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        startRoutes();
        TUIKit.init(app, 0, null);
        TIMManager.getInstance().logout(null);
        TIMManager.getInstance().login("stu_1", "sig_1", null);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The last request the app sent to path. */
    protected StubServer.Request request(String path) {
        StubServer.Request found = null;
        for (StubServer.Request request : server.requests()) {
            if (request.path.endsWith(path)) {
                found = request;
            }
        }
        if (found == null) {
            throw new AssertionError("no request to " + path + " in " + server.requests().size());
        }
        return found;
    }

    protected boolean sent(String path) {
        for (StubServer.Request request : server.requests()) {
            if (request.path.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main thread until it waits, then its idle handlers, as a real looper does. */
    protected static void idle() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    /** A custom IM message as the employer's app sends it: {"type": type, "data": data}. */
    protected static TIMMessage custom(int type, String dataJson) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"type\":" + type + ",\"data\":" + dataJson + "}").getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        return message;
    }

    protected static String customData(TIMMessage message) {
        return new String(((TIMCustomElem) message.getElement(0)).getData(), StandardCharsets.UTF_8);
    }

    protected static TIMConversation employer() {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, "boss_1");
    }

    /** The employer boss_1 sends message to the student. */
    protected static void fromEmployer(TIMMessage message) {
        employer().saveMessage(message, "boss_1", false);
    }

    /** The chat with boss_1, as P2PChatPresenter starts it. */
    protected Intent chatIntent(long partJobId, long partJobApplyId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("boss_1");
        chatInfo.setType(TIMConversationType.C2C);
        Intent intent = new Intent(app, StudentP2PMessageActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.putExtra("partJobId", partJobId);
        intent.putExtra("partJobApplyId", partJobApplyId);
        return intent;
    }

    protected StudentP2PMessageActivity openChat(long partJobId, long partJobApplyId) {
        StudentP2PMessageActivity activity = Robolectric.buildActivity(StudentP2PMessageActivity.class, chatIntent(partJobId, partJobApplyId)).setup().get();
        idle();
        return activity;
    }

    protected static QChatLayout chat(StudentP2PMessageActivity activity) {
        return activity.findViewById(R.id.chat_layout);
    }

    /** Lays root out on a tall screen and finds the first view showing text. */
    protected static View shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return find(root, text);
    }

    protected static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        return found.get(0);
    }

    /** The whole bubble (the view holder's view) that holds a view of a chat message. */
    protected static View bubble(View view) {
        while (!(((View) view.getParent()).getParent() instanceof MessageLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The next started screen; ARouter hands routes to the main thread after its interceptors ran. */
    protected Intent started() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return intent;
    }
}
