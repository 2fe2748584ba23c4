// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.View;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The conversation list of the logged-in user, newest first, and its unread total. */
public class ConversationManagerKit implements TIMMessageListener {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private IQUIKitCallBack loadCallBack;
    private View conversationTopView;
    private int unreadTotal;

    private ConversationManagerKit() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /** Reads the conversations that hold a message; callBack hears onSuccess now and onConversationRefreshed on each change. */
    public void loadConversation(IQUIKitCallBack callBack) {
        loadCallBack = callBack;
        conversations.clear();
        unreadTotal = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            TIMMessage last = conversation.getLastMsg();
            if (last == null) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.getPeer());
            info.setTitle(conversation.getPeer());
            info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(last));
            info.setLastMessageTime(last.timestamp());
            info.setUnRead((int) conversation.getUnreadMessageNum());
            unreadTotal += info.getUnRead();
            if (callBack != null) {
                callBack.beforeConversationLoad(conversation.getPeer());
            }
            conversations.add(info);
        }
        Collections.sort(conversations, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        if (callBack != null) {
            callBack.onSuccess(conversations);
        }
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(unreadTotal);
        }
    }

    public List<ConversationInfo> getConversations() {
        return conversations;
    }

    public int getUnreadTotal() {
        return unreadTotal;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) unreadWatchers.add(watcher);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public View getConversationTopView() {
        return conversationTopView;
    }

    public void setConversationTopView(View view) {
        conversationTopView = view;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        refresh();
        return false;
    }

    /** Reads the list again, as after a new or read message. */
    public void refresh() {
        IQUIKitCallBack callBack = loadCallBack;
        loadConversation(callBack);
        if (callBack != null) {
            callBack.onConversationRefreshed();
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
