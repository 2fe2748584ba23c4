package com.obdatix.customer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.message.im.AccuseActivity;
import com.obdatix.customer.message.im.MessageMoreActivity;
import com.obdatix.customer.message.im.QtsPhotoViewActivity;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.customer.message.im.module.phrase.PhraseManageActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** One test per job of the message part, from its start as the app joins it, against the server stand-in and the in-memory IM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageJobsTest extends MessageTestBase {

    @Test
    public void pushNoticesListAndATapOpensItsTarget() throws Exception {
        answer("pushCenter/push/userApp/nextUserPage", "[{\"messageId\":\"n1\",\"title\":\"录取通知\",\"content\":\"您已被录取\",\"openType\":2,"
                + "\"targetUrl\":\"" + AccuseActivity.class.getName() + "\",\"param\":\"[{\\\"key\\\":\\\"huanxinAccount\\\",\\\"value\\\":\\\"boss_1\\\"}]\"}]");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        assertEquals("10", request("pushCenter/push/userApp/nextUserPage").fields.get("pageSize"));

        ListView list = activity.findViewById(R.id.base_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("您已被录取", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent intent = started();
        assertEquals(AccuseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("boss_1", intent.getStringExtra("huanxinAccount"));
    }

    @Test
    public void jobNoticesShowAndATapMarksOneRead() throws Exception {
        answer("pushCenter/push/userApp/sys/job", "[{\"messageId\":\"m1\",\"title\":\"报名成功\",\"content\":\"商家已录取\",\"readed\":false}]");
        Intent intent = new Intent(app, SystemMessageActivity.class);
        intent.putExtra("type", 0);
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        idle();
        assertEquals("2", request("pushCenter/push/userApp/sys/job").fields.get("queryType"));

        RecyclerView list = activity.findViewById(R.id.rv_message);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("报名成功", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        row.performClick();
        idle();
        assertEquals("m1", request("pushCenter/push/userApp/read").fields.get("id"));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void recommendationsShowAndATapFollowsTheCardsJump() throws Exception {
        JumpUrlEntity entry = new JumpUrlEntity();
        entry.jumpKey = "MESSAGE_TEST_ACCUSE";
        entry.targetUrl = AccuseActivity.class.getName();
        JumpUtil.updateMap(app, Collections.singletonList(entry));
        answer("pushCenter/push/userApp/recommended", "[{\"messageId\":\"r1\",\"title\":\"寒假工精选\",\"content\":\"日结好岗位\",\"jumpKey\":\"MESSAGE_TEST_ACCUSE\","
                + "\"param\":\"[{\\\"key\\\":\\\"huanxinAccount\\\",\\\"value\\\":\\\"boss_2\\\"}]\"}]");
        RecommendMessageActivity activity = Robolectric.buildActivity(RecommendMessageActivity.class).setup().get();
        idle();
        assertEquals("20", request("pushCenter/push/userApp/recommended").fields.get("pageSize"));

        RecyclerView list = activity.findViewById(R.id.rv_message);
        shown(list, "寒假工精选");
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = started();
        assertEquals(AccuseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("boss_2", intent.getStringExtra("huanxinAccount"));
    }

    @Test
    public void messageTabListsConversationsWithUnreadBadgeAndOpensTheChat() throws Exception {
        fromEmployer(text("明天来面试"));
        AppCompatActivity activity = showMessageTab();

        RecyclerView list = activity.findViewById(R.id.rv_conversation);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("1", ((TextView) row.findViewById(com.tencent.qcloud.tim.uikit.R.id.conversation_unread)).getText().toString());
        assertEquals("明天来面试", ((TextView) row.findViewById(com.tencent.qcloud.tim.uikit.R.id.conversation_last_msg)).getText().toString());
        request("pushCenter/push/userApp/unRead");

        row.performClick();
        Intent chat = started();
        assertEquals(StudentP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("boss_1", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void chatSendsMessageWithJobInfoAndMarksRead() throws Exception {
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        QChatLayout chat = chat(activity);
        assertEquals("招聘商家", chat.getTitleBar().getMiddleTitle().getText().toString());
        chat.getInputLayout().getInputText().setText("您好，我想报名");
        find(chat.getInputLayout(), "发送").performClick();

        TIMMessage last = employer().getLastMsg();
        assertEquals("您好，我想报名", ((TIMTextElem) last.getElement(0)).getText());
        assertEquals(2, last.getElementCount());
        assertTrue(new String(((TIMCustomElem) last.getElement(1)).getData(), StandardCharsets.UTF_8).contains("\"partJobId\":88"));
        assertEquals("boss_1", request("imCenter/student/app/messageHaveRead").fields.get("fromAccountId"));
    }

    @Test
    public void askingForThePhoneSendsTheRequestAndShowsTheTip() throws Exception {
        answer("imCenter/student/app/query/contactstatus", "{\"todayMobileClick\":false,\"todayWechatClick\":false}");
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        TextView phone = activity.findViewById(R.id.tv_phone);
        assertEquals("电话", phone.getText().toString());
        assertTrue(phone.isEnabled());

        answer("imCenter/student/app/query/contactstatus", "{\"todayMobileClick\":true,\"todayWechatClick\":false}");
        activity.findViewById(R.id.ll_phone).performClick();
        idle();
        java.util.Map<String, String> swap = request("imCenter/student/app/swapnumber").fields;
        assertEquals("1", swap.get("type"));
        assertEquals("boss_1", swap.get("totenxunId"));
        assertEquals("88", swap.get("partJobId"));
        assertTrue(customData(employer().getLastMsg()).contains("已经向对方申请电话"));
        assertEquals("电话申请中", phone.getText().toString());
        assertFalse(phone.isEnabled());
    }

    @Test
    public void answeringTheEmployersWechatRequestSendsMine() throws Exception {
        fromEmployer(custom(104, "{\"content\":\"商家想要你的微信\",\"contactWay\":2,\"contactNo\":\"wx_stu\",\"switchOn\":0}"));
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        View card = bubble(shown(chat(activity).getMessageLayout(), "商家想要你的微信"));
        TextView green = card.findViewById(R.id.tv_green_btn);
        assertEquals("发送微信", green.getText().toString());
        green.performClick();
        idle();
        java.util.Map<String, String> send = request("imCenter/student/app/sendnumber").fields;
        assertEquals("2", send.get("type"));
        assertEquals("wx_stu", send.get("number"));
        assertEquals("boss_1", send.get("totenxunId"));
        assertEquals("99", send.get("partJobApplyId"));
    }

    @Test
    public void theEmployersPhoneCardDialsTheNumber() throws Exception {
        fromEmployer(custom(103, "{\"content\":\"我的电话：13900002222\",\"contactWay\":5,\"contactNo\":\"13900002222\"}"));
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        View card = bubble(shown(chat(activity).getMessageLayout(), "我的电话"));
        TextView green = card.findViewById(R.id.tv_green_btn);
        assertEquals("立即拨打", green.getText().toString());
        green.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "拨打电话 13900002222");
        TextView dial = dialog.findViewById(com.obdatix.mobile.qtsui.R.id.tv_confirm);
        assertEquals("拨打电话", dial.getText().toString());
        dial.performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:13900002222", intent.getDataString());
    }

    @Test
    public void aChatImageOpensFullScreenAndItsQrCodeOpens() throws Exception {
        body("apis/up/deqrimg", "{\"status\":1,\"info\":{\"data\":[\"https://example.com/join\"]}}");
        QtsPhotoViewActivity.qrCodeKey = "https://img.example/thumb_1.png";
        try {
            Intent intent = new Intent(app, QtsPhotoViewActivity.class);
            intent.putExtra("self_message", false);
            QtsPhotoViewActivity activity = Robolectric.buildActivity(QtsPhotoViewActivity.class, intent).setup().get();
            idle();
            assertEquals("https://img.example/thumb_1.png", request("apis/up/deqrimg").fields.get("img"));

            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performLongClick();
            PopupWindow menu = popup();
            find(menu.getContentView(), "保存图片");
            find(menu.getContentView(), "识别图中二维码").performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/join", opened.getDataString());
        } finally {
            QtsPhotoViewActivity.qrCodeKey = null;
        }
    }

    @Test
    public void blockingThePeerFromTheMoreScreen() {
        Intent intent = new Intent(app, MessageMoreActivity.class);
        intent.putExtra(MessageMoreActivity.TAG, "boss_2");
        MessageMoreActivity activity = Robolectric.buildActivity(MessageMoreActivity.class, intent).setup().get();
        CheckBox box = activity.findViewById(R.id.checkbox);
        box.performClick();
        idle();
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
    public void complainingOpensCustomerService() throws Exception {
        Intent intent = new Intent(app, MessageMoreActivity.class);
        intent.putExtra(MessageMoreActivity.TAG, "boss_2");
        MessageMoreActivity activity = Robolectric.buildActivity(MessageMoreActivity.class, intent).setup().get();
        idle();
        activity.findViewById(R.id.complain).performClick();
        PopupWindow window = popup();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.positive).performClick();
        assertEquals("com.qiyukf.unicorn.ui.activity.ServiceMessageActivity", started().getComponent().getClassName());
        assertFalse(window.isShowing());
    }

    @Test
    public void reportingAUserSendsTheChosenReason() throws Exception {
        answer("accountCenter/complaint/init/data", "{\"types\":[{\"key\":\"1\",\"value\":\"骚扰\"},{\"key\":\"2\",\"value\":\"虚假信息\"}]}");
        Intent intent = new Intent(app, AccuseActivity.class);
        intent.putExtra("huanxinAccount", "boss_3");
        AccuseActivity activity = Robolectric.buildActivity(AccuseActivity.class, intent).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_right);
        idle();
        java.util.Map<String, String> add = request("accountCenter/complaint/user/add").fields;
        assertEquals("虚假信息", add.get("content"));
        assertEquals("boss_3", add.get("huanxinAccount"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phrasesAreSentAndAddedFromTheChatPanel() throws Exception {
        answer("imCenter/student/app/common/term/list", "[{\"id\":1,\"commonTerm\":\"请问还招人吗\"}]");
        answer("imCenter/student/app/common/term/add", "{\"id\":2,\"commonTerm\":\"我周末都有空\"}");
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        InputLayout input = chat(activity).getInputLayout();
        find(input, "常用语").performClick();
        find(input, "请问还招人吗").performClick();
        assertEquals("请问还招人吗", ((TIMTextElem) employer().getLastMsg().getElement(0)).getText());

        find(input, "添加").performClick();
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.edit)).setText("我周末都有空");
        window.findViewById(R.id.positive).performClick();
        idle();
        assertEquals("我周末都有空", request("imCenter/student/app/common/term/add").fields.get("commonTerm"));
        assertTrue(input.containPhrase("我周末都有空"));
    }

    @Test
    public void managingPhrasesSavesTheListInItsOrder() throws Exception {
        answer("imCenter/student/app/common/term/list", "[{\"id\":1,\"commonTerm\":\"你好\"}]");
        PhraseManageActivity activity = Robolectric.buildActivity(PhraseManageActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.add_tv).performClick();
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.edit)).setText("周末可以上班");
        window.findViewById(R.id.positive).performClick();
        activity.findViewById(R.id.toolbar_right).performClick();
        idle();
        assertEquals("[\"周末可以上班\",\"你好\"]", request("imCenter/student/app/common/term/save").fields.get("commonTerms"));
        assertEquals("保存成功", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aJobCardInTheChatOpensTheJob() throws Exception {
        fromEmployer(custom(105, "{\"partJobId\":321,\"title\":\"周末超市促销\",\"salary\":\"150/天\"}"));
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        bubble(shown(chat(activity).getMessageLayout(), "周末超市促销")).performClick();
        Intent intent = started();
        assertEquals("com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity", intent.getComponent().getClassName());
        assertEquals(321L, intent.getLongExtra("partJobId", 0));
    }

    @Test
    public void aPickedLocationIsSentAndShown() throws Exception {
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        Intent pick = new Intent("com.obdatix.test.PICK_LOCATION");
        activity.startActivityForResult(pick, 11);
        Intent picked = new Intent().putExtra("latitude", 31.23).putExtra("longitude", 121.47)
                .putExtra("title", "人民广场").putExtra("subtitle", "黄浦区");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        assertTrue(customData(employer().getLastMsg()).contains("人民广场"));
        bubble(shown(chat(activity).getMessageLayout(), "人民广场")).performClick();
        assertEquals("暂不支持地图功能", latestToast());
    }

    @Test
    public void theChatLogsBackInWithTheAccountTheServerHandsOut() throws Exception {
        answer("imCenter/imbase/queryInfo", "{\"tengxunId\":\"stu_2\",\"userSig\":\"sig_2\"}");
        ActivityController<StudentP2PMessageActivity> controller = Robolectric.buildActivity(StudentP2PMessageActivity.class, chatIntent(88L, 99L)).setup();
        idle();
        TIMManager.getInstance().logout(null);
        controller.pause().resume();
        idle();
        assertEquals("stu_2", TIMManager.getInstance().getLoginUser());
        assertEquals("stu_2", DBUtil.getTIMUserId(app));
    }

    @Test
    public void theMessageTabWithNotificationsOffPromptsToTurnThemOn() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        showMessageTab();

        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(prompt, "推荐开启消息通知") != null && withText(prompt, "及时回复商家消息，更容易被录取哦") != null);
        withText(prompt, "立即开启").performClick();
        Intent settings = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aChatStartedFromTheAppContextOpensInANewTask() {
        StudentP2PMessageActivity.start(app, (ChatInfo) chatIntent(88L, 99L).getSerializableExtra("chatInfo"), 88L, 99L);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anOpenChatStartedForAnotherPartnerShowsThatPartner() {
        ActivityController<StudentP2PMessageActivity> controller = Robolectric.buildActivity(StudentP2PMessageActivity.class, chatIntent(88L, 99L)).setup();
        idle();
        ChatInfo other = new ChatInfo();
        other.setId("boss_2");
        other.setType(TIMConversationType.C2C);
        controller.newIntent(chatIntent(77L, 66L).putExtra("chatInfo", other));
        idle();
        assertEquals("boss_2", chat(controller.get()).getChatInfo().getId());
    }

    /** The message tab (ConversationFragment) in an activity, as the main screen shows it. */
    private AppCompatActivity showMessageTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), new ConversationFragment()).commitNow();
        idle();
        return activity;
    }
}
