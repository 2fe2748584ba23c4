// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The open one-to-one chat: its messages, oldest first, and sending into it. */
public class C2CChatManagerKit implements TIMMessageListener {
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();
    private final List<MessageInfo> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private TIMConversation conversation;
    private Runnable changeListener;

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    /** Opens the chat: loads its history and marks it read. */
    public void setCurrentChatInfo(ChatInfo info) {
        chatInfo = info;
        messages.clear();
        conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        TIMManager.getInstance().addMessageListener(this);
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> history) {
                List<TIMMessage> oldestFirst = new ArrayList<>(history);
                Collections.reverse(oldestFirst);
                for (TIMMessage message : oldestFirst) {
                    messages.add(MessageInfoUtil.TIMMessage2MessageInfo(message));
                }
            }
        });
        conversation.setReadMessage(null, null);
        ConversationManagerKit.getInstance().refresh();
        changed();
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public TIMConversation getCurrentConversation() {
        return conversation;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }

    public void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    /** Sends through the IM service; a retry resends a message that is already in the list. */
    public void sendMessage(final MessageInfo info, boolean retry, final IUIKitCallBack callBack) {
        if (conversation == null) {
            if (callBack != null) callBack.onError("C2CChatManagerKit", -1, "no chat open");
            return;
        }
        if (!retry || !messages.contains(info)) {
            messages.add(info);
        }
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        changed();
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                changed();
                if (callBack != null) callBack.onError("C2CChatManagerKit", code, desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                changed();
                if (callBack != null) callBack.onSuccess(info);
            }
        });
    }

    /** Keeps the message in this chat's history on the device only, as already read. */
    public void sendLocalMessage(MessageInfo info) {
        if (conversation == null) {
            return;
        }
        conversation.saveMessage(info.getTIMMessage(), TIMManager.getInstance().getLoginUser(), true);
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        messages.add(info);
        changed();
    }

    /** Shows the message in the open chat only; it is gone when the chat is opened again. */
    public void sendOnceLocalMessage(MessageInfo info) {
        info.setLocal(true);
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        messages.add(info);
        changed();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> received) {
        boolean mine = false;
        for (TIMMessage message : received) {
            if (message.getConversation() == conversation) {
                messages.add(MessageInfoUtil.TIMMessage2MessageInfo(message));
                mine = true;
            }
        }
        if (mine) {
            conversation.setReadMessage(null, null);
            ConversationManagerKit.getInstance().refresh();
            changed();
        }
        return false;
    }

    public void destroyChat() {
        TIMManager.getInstance().removeMessageListener(this);
        conversation = null;
        chatInfo = null;
        messages.clear();
        changeListener = null;
    }

    private void changed() {
        if (changeListener != null) changeListener.run();
    }
}
