// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Up to count messages older than lastMsg (or the newest when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : Math.max(0, messages.indexOf(lastMsg));
        List<TIMMessage> page = new ArrayList<>(messages.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        if (callBack != null) callBack.onSuccess(page);
    }

    /** Sends as the logged-in user; without a login the send fails as the real SDK's does. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            if (callBack != null) callBack.onError(6014, "not logged in");
            return;
        }
        msg.setSender(user);
        msg.setTimestamp(System.currentTimeMillis() / 1000);
        msg.setStatus(TIMMessageStatus.SendSucc);
        add(msg);
        if (callBack != null) callBack.onSuccess(msg);
    }

    /** Puts a message into the local store, as one received from sender; an unread one counts in the unread number. */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        msg.setSender(sender);
        msg.setStatus(TIMMessageStatus.SendSucc);
        msg.read = isReaded;
        add(msg);
        if (!msg.isSelf()) {
            TIMManager.getInstance().onNewMessages(Collections.singletonList(msg));
        }
        return msg;
    }

    private void add(TIMMessage msg) {
        if (!messages.contains(msg)) {
            msg.conversation = this;
            messages.add(msg);
        }
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage msg : messages) {
            if (!msg.isRead()) unread++;
        }
        return unread;
    }

    /** Marks every message up to lastMsg (all when it is null) as read. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg) + 1;
        for (int i = 0; i < end; i++) {
            messages.get(i).read = true;
        }
        if (callBack != null) callBack.onSuccess();
    }
}
