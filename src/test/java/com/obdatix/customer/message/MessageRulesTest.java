package com.obdatix.customer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.customer.message.im.AccuseActivity;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.customer.message.im.module.phrase.PhraseManageActivity;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.utils.BroadcastHelper;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths that the message jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageRulesTest extends MessageTestBase {

    @Test
    public void anEmptyFirstPageOfNoticesShowsTheEmptyView() throws Exception {
        answer("pushCenter/push/userApp/nextUserPage", "[]");
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        assertEquals("您还没有收到消息", ((TextView) activity.findViewById(R.id.nulldata)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_view).getVisibility());
    }

    @Test
    public void theChatClosesWhenNobodyIsLoggedInToIm() {
        TIMManager.getInstance().logout(null);
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        assertEquals("请重新登录", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChatWithoutRecentMessagesOrApplicationHasExpired() throws Exception {
        answer("imCenter/student/app/getRecentThirtyDaysJobApplyStatus", "{\"jobApplyStatus\":false}");
        QChatLayout chat = chat(openChat(88L, 99L));
        assertEquals("会话已过期，如需联系拨打对方电话", chat.getStatusText().getText().toString());
        assertEquals(View.GONE, chat.getInputLayout().getVisibility());
    }

    @Test
    public void blockingThePeerWhileChattingClosesTheInputAndTheContactButtons() throws Exception {
        answer("imCenter/student/app/query/contactstatus", "{\"todayMobileClick\":false,\"todayWechatClick\":false}");
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        assertTrue(activity.findViewById(R.id.tv_wechat).isEnabled());

        ClientTypeHelper.addBlackList("boss_1", null);
        BroadcastHelper.sendBlockBroadcast(activity);
        idle();
        QChatLayout chat = chat(activity);
        assertEquals("已将商家拉黑，你不会再收到他的消息", chat.getStatusText().getText().toString());
        assertFalse(activity.findViewById(R.id.tv_phone).isEnabled());
        assertFalse(activity.findViewById(R.id.tv_wechat).isEnabled());
    }

    @Test
    public void aWechatRequestAlreadyAnsweredIsNotSentAgain() throws Exception {
        fromEmployer(custom(103, "{\"content\":\"我的微信：boss_wx\",\"contactWay\":2,\"contactNo\":\"boss_wx\"}"));
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        activity.findViewById(R.id.ll_wechat).performClick();
        idle();
        assertEquals("申请已发送", latestToast());
        assertFalse(sent("imCenter/student/app/swapnumber"));
    }

    @Test
    public void sendingMyPhoneAsksForDigitsAndRefusesAnEmptyNumber() throws Exception {
        fromEmployer(custom(104, "{\"content\":\"商家想要你的电话\",\"contactWay\":5,\"switchOn\":1}"));
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        View card = bubble(shown(chat(activity).getMessageLayout(), "商家想要你的电话"));
        card.findViewById(R.id.tv_green_btn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        EditText number = root.findViewById(R.id.edt_contact);
        assertEquals(InputType.TYPE_CLASS_NUMBER, number.getInputType());
        find(root, "确认").performClick();
        assertEquals("没有内容可以发送", latestToast());
        assertFalse(sent("imCenter/student/app/sendnumber"));

        number.setText("13800001111999");
        assertEquals("138000011119", number.getText().toString());
        find(root, "确认").performClick();
        idle();
        assertEquals("138000011119", request("imCenter/student/app/sendnumber").fields.get("number"));
        assertEquals("1", request("imCenter/student/app/sendnumber").fields.get("type"));
    }

    @Test
    public void aTextSentTwiceIsOfferedOnceAsAPhrase() throws Exception {
        answer("imCenter/student/app/common/term/add", "{\"id\":3,\"commonTerm\":\"明天几点到岗呢\"}");
        StudentP2PMessageActivity activity = openChat(88L, 99L);
        QChatLayout chat = chat(activity);
        for (int i = 0; i < 3; i++) {
            chat.getInputLayout().getInputText().setText("明天几点到岗呢");
            find(chat.getInputLayout(), "发送").performClick();
        }
        int tips = 0;
        for (MessageInfo info : C2CChatManagerKit.getInstance().getMessages()) {
            if (info.getQtsMessageType() == 1004) {
                tips++;
            }
        }
        assertEquals(1, tips);

        TextView tip = (TextView) shown(chat.getMessageLayout(), "设为常用语");
        Spanned text = (Spanned) tip.getText();
        ClickableSpan action = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        action.onClick(tip);
        idle();
        assertEquals("明天几点到岗呢", request("imCenter/student/app/common/term/add").fields.get("commonTerm"));
        assertTrue(chat.getInputLayout().containPhrase("明天几点到岗呢"));

        long adds = server.requests().stream().filter(r -> r.path.endsWith("common/term/add")).count();
        action.onClick(tip);
        assertEquals("常用语已存在", latestToast());
        assertEquals(adds, server.requests().stream().filter(r -> r.path.endsWith("common/term/add")).count());
    }

    @Test
    public void aPhraseAlreadyInTheListIsNotAddedTwice() throws Exception {
        answer("imCenter/student/app/common/term/list", "[{\"id\":1,\"commonTerm\":\"你好\"}]");
        PhraseManageActivity activity = Robolectric.buildActivity(PhraseManageActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.add_tv).performClick();
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.edit)).setText("你好");
        window.findViewById(R.id.positive).performClick();
        assertEquals("已存在常用语", latestToast());
    }

    @Test
    public void aReportWithoutAReasonIsRefused() throws Exception {
        answer("accountCenter/complaint/init/data", "{\"types\":[{\"key\":\"1\",\"value\":\"骚扰\"}]}");
        Intent intent = new Intent(app, AccuseActivity.class);
        intent.putExtra("huanxinAccount", "boss_3");
        AccuseActivity activity = Robolectric.buildActivity(AccuseActivity.class, intent).setup().get();
        idle();
        shadowOf(activity).clickMenuItem(R.id.menu_right);
        idle();
        assertEquals("请选择举报原因", latestToast());
        assertFalse(sent("accountCenter/complaint/user/add"));
        assertFalse(activity.isFinishing());
    }
}
