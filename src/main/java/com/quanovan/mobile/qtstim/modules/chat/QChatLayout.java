/*
 * Extends the UIKit chat layout with blacklist and expiry states, a phrase-suggestion queue and
 * optional header views. setChatInfo starts two asynchronous checks: ClientTypeHelper reports
 * whether the peer is blacklisted, and a scan of up to 100 stored messages decides whether the
 * peer's last non-custom message falls within 30 days. The flags isBlock, isExist and isRecent
 * then choose the black, out-of-time or normal bottom bar, and each switch is also reported to
 * ChatLayoutStatusListener. A wrapping MessageListener adds an InfoBaseMessage element before
 * sending, feeds sent text to PhraseQueue and forwards every event to the listener given to
 * setQtsMessageListener.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.callbacks.BlackListCallback;
import com.quanovan.mobile.qtstim.ClientTypeHelper;
import com.quanovan.mobile.qtstim.utils.DateUtil;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.quanovan.mobile.qtstim.modules.phrase.PhraseQueue;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.List;

public class QChatLayout extends ChatLayout {
    private static final String TAG = QChatLayout.class.getSimpleName();
    private static final int THRESHOLD = 2;

    private AbsChatLayout.MessageListener mMessageListener;
    private View vTopActionLayout, vTopFloatLayout;
    private View.OnClickListener mBlackClick;
    private ChatLayoutStatusListener mChatLayoutStatusListener;
    private InfoBaseMessage mInfoBaseMessage;
    private PhraseQueue mPhraseQueue;
    /**
     * Set to true when the blacklist bar is shown and cleared at the start of each checkBlack;
     * while it is true, showNormal does nothing.
     */
    private boolean isBlock;
    /**
     * Changed only through updateTimeState; starting at true means the chat cannot count as
     * expired until both this flag and isExist are false.
     */
    private boolean isRecent = true;
    /**
     * Holds the result of the message-history scan; it stays as it was if the scan fails, so a
     * failed load never marks the chat expired.
     */
    private boolean isExist = true;

    public QChatLayout(Context context) {
        super(context);
        rebuildViews();
    }

    public QChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rebuildViews();
    }

    public QChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rebuildViews();
    }

    public void rebuildViews() {
    }

    @Override
    protected void init() {
        super.init();
        // The queue is loaded here and backed up in onDetachedFromWindow, which relies on init
        // having created it.
        mPhraseQueue = new PhraseQueue();
        mPhraseQueue.load(getContext());

        setMessageListener(new MessageListener() {
            @Override
            public void onSendMessage(MessageInfo messageInfo) {
                if (mMessageListener != null) {
                    mMessageListener.onSendMessage(messageInfo);
                }
            }

            @Override
            public void onBeforeSendMessage(MessageInfo messageInfo) {
                // The type-2001 custom element built from mInfoBaseMessage is appended to the
                // outgoing message; the view draw factories render custom type 2001 as an empty
                // view, so it travels with the message without a visible row.
                if (mInfoBaseMessage != null) {
                    TIMMessage timMessage = messageInfo.getTIMMessage();
                    timMessage.addElement(MessageInfoUtil.buildQtsCustomMessage(2001, mInfoBaseMessage).getElement());
                }

                // Forwarded after the element is added, so the outer listener sees the message as
                // it will be sent.
                if (mMessageListener != null) {
                    mMessageListener.onBeforeSendMessage(messageInfo);
                }
            }

            @Override
            public void onSendSuccess(MessageInfo messageInfo) {
                // Only type-1 messages whose first element is text count as phrases, and text
                // already among the input layout's phrases is skipped. When PhraseQueue.add
                // returns a count above 1, for example 2, and ClientTypeHelper has not marked the
                // phrase done, a one-time local tips message is sent offering to save it.
                if (mPhraseQueue != null && getInputLayout() != null) {
                    if (messageInfo.getQtsMessageType() == 1) {
                        if (messageInfo.getTIMMessage().getElementCount() > 0 && messageInfo.getTIMMessage().getElement(0).getType() == TIMElemType.Text) {
                            String text = ((TIMTextElem)messageInfo.getTIMMessage().getElement(0)).getText();
                            if (!getInputLayout().containPhrase(text)) {
                                int count = mPhraseQueue.add(text);
                                if (count > 1) {
                                    if (!ClientTypeHelper.isPhraseDone(text)) {
                                        getChatManager().sendOnceLocalMessage(MessageInfoUtil.buildPhraseTipsMessage(text));
                                    }
                                }

                            }
                        }
                    }
                }
                // Forwarded after the phrase handling, whatever its outcome.
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess(messageInfo);
                }
            }
        });
    }

    @Override
    public void setChatInfo(ChatInfo info) {
        super.setChatInfo(info);

        // Skipped for null info or an empty id; checkBlack runs first and returns early only if
        // the chat is already out of time.
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            checkBlack(info.getId());
            isLastMessageInThirty(info.getId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves the queue created in init when the view leaves the window.
        mPhraseQueue.backup(getContext());
    }

    @Override
    public void initDefault() {
        super.initDefault();
        setBackgroundResource(R.color.white);
    }

    /**
     * The listener is stored even when the view is not inserted. Insertion needs the root child to
     * be a RelativeLayout and the notice layout to have a child. The notice layout is then forced
     * always visible, its first child is hidden, and the action view is added into it at full
     * width and 48dp height, taking the notice content's place.
     */
    public void addTopActionLayout(View topActionView, ChatLayoutStatusListener l) {
        mChatLayoutStatusListener = l;
        if (getChildCount() > 0 && getChildAt(0) instanceof RelativeLayout && topActionView != null){
            vTopActionLayout = topActionView;
            NoticeLayout noticeLayout = getNoticeLayout();
            if (noticeLayout != null && noticeLayout.getChildCount() >= 1) {
                noticeLayout.alwaysShow(true);
                RelativeLayout noticeLayoutList = (RelativeLayout)noticeLayout.getChildAt(0);
                if (noticeLayoutList != null){
                    noticeLayoutList.setVisibility(GONE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(48));
                    noticeLayout.addView(vTopActionLayout, params);
                }
            }
        }
    }

    public View getTopActionLayout() {
        return vTopActionLayout;
    }

    /**
     * The view is appended as the root RelativeLayout's last child so it draws over earlier
     * siblings, then anchored below the notice layout. Its layout params are read after addView
     * because the parent assigns RelativeLayout params during the add when the view has none.
     */
    public void addTopFloatLayout(View topActionView) {
        if (getChildCount() > 0 && getChildAt(0) instanceof RelativeLayout && topActionView != null){
            vTopFloatLayout = topActionView;
            RelativeLayout grandLayout = (RelativeLayout)getChildAt(0);
            NoticeLayout noticeLayout = getNoticeLayout();
            if (grandLayout != null && noticeLayout != null) {
                grandLayout.addView(vTopFloatLayout, grandLayout.getChildCount());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vTopFloatLayout.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, getNoticeLayout().getId());
            }
        }
    }

    public View getTopFloatLayout() {
        return vTopFloatLayout;
    }

    /**
     * Client type 1 shows the candidate-blacklisted text and any other type shows the merchant
     * one; both use the same button label and the click listener passed in.
     */
    public void showBlackStatus(View.OnClickListener listener) {
        isBlock = true;
        if (ClientTypeHelper.getClientType() == 1) {
            showBlack("已将候选人拉黑，你不会再收到他的消息", "修改", listener);
        } else {
            showBlack("已将商家拉黑，你不会再收到他的消息", "修改", listener);
        }
        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onBlack();
        }
    }

    private void showOutTimeStatus() {
        showOutTime("会话已过期，如需联系拨打对方电话");
        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onOutTime();
        }
    }

    /**
     * Returns without change while blocked or expired, so a late completion from checkBlack cannot
     * replace the black or expired bar.
     */
    public void showNormal() {
        if (isBlock || isOutTime()) {
            return;
        }
        showNormalBottom();

        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onNormal();
        }
    }

    /**
     * Not run once the chat is expired. isBlock is cleared before the asynchronous check. If
     * onBlack fires, it shows the black bar with mBlackClick, which is read at that moment, so
     * setBlackUpdateClick must come first. A later onComplete then finds isBlock true and leaves
     * the bar alone.
     */
    public void checkBlack(String id) {
        if (isOutTime() || TextUtils.isEmpty(id)) {
            return;
        }

        isBlock = false;
        ClientTypeHelper.checkBlack(id, new BlackListCallback() {

            @Override
            public void onBlack(String id) {
                showBlackStatus(mBlackClick);
            }

            @Override
            public void onComplete() {
                showNormal();
            }
        });
    }

    public void setupInfoBaseMessage(InfoBaseMessage baseMessage) {
        mInfoBaseMessage = baseMessage;
    }

    public void setBlackUpdateClick(View.OnClickListener l) {
        mBlackClick = l;
    }

    public void setQtsMessageListener(AbsChatLayout.MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    /**
     * Can only move the chat into the expired state: passing false shows it once isExist is also
     * false, while passing true never restores the normal bar.
     */
    public void updateTimeState(boolean isRecent) {
        this.isRecent = isRecent;
        updateShowOutTime();
    }

    private void updateShowOutTime() {
        if (isOutTime()) {
            showOutTimeStatus();
        }
    }

    /**
     * Expired only when both flags are false; a peer with no message inside 30 days but isRecent
     * still true is not expired.
     */
    private boolean isOutTime() {
        return !isExist && !isRecent;
    }

    // Checks whether the latest non-custom message from the target was sent within 30 days
    private void isLastMessageInThirty(final String targetId) {
        // Loads up to 100 messages of the current conversation, and on error nothing changes. On
        // success isExist starts false, and the first message in list order that is sent by
        // targetId and has any non-custom element sets it from that message's timestamp. An empty
        // list or no such message leaves it false, and the expired bar is then shown if needed.
        getChatManager().getCurrentConversation().getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages == null || timMessages.size() == 0) {
                    isExist = false;
                } else {
                    isExist = false;
                    loop:
                    for (TIMMessage msg : timMessages) {
                        if (!TextUtils.isEmpty(msg.getSender()) && msg.getSender().equals(targetId)) {
                            if (msg.getElementCount() > 0) {
                                for (int i=0; i<msg.getElementCount(); ++i) {
                                    if (msg.getElement(i).getType() != TIMElemType.Custom) {
                                        isExist = isInThirtyDay(msg.timestamp());
                                        break loop;
                                    }
                                }
                            }
                        }
                    }

                }
                updateShowOutTime();
            }
        });
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 for compareToday; a timestamp of 0
     * counts as recent. compareToday is true when the time is at or before 30 days ago, so a
     * 31-day-old message gives false and a 10-day-old one gives true.
     */
    private boolean isInThirtyDay(long time) {
        return time == 0 || !DateUtil.compareToday(time * 1000, 30);
    }

    /**
     * Fired as the bottom bar switches: onBlack from showBlackStatus, onNormal from showNormal and
     * onOutTime when the expired bar is shown.
     */
    public interface ChatLayoutStatusListener {
        void onBlack();
        void onNormal();
        void onOutTime();
    }
}
