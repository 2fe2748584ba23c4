// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose core is native Android code that cannot load here: keeps logins, conversations and messages in memory.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMSdkConfig sdkConfig = new TIMSdkConfig(0);
    private boolean inited;
    private String loginUser = "";
    private TIMUserConfig userConfig = new TIMUserConfig();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config != null) {
            sdkConfig = config;
        }
        inited = true;
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** A login needs a user id and a signature; the same user logging in again keeps its conversations. */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) callBack.onError(6206, "userSig is empty");
            return;
        }
        if (!identifier.equals(loginUser)) {
            conversations.clear();
        }
        loginUser = identifier;
        if (callBack != null) callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        conversations.clear();
        if (callBack != null) callBack.onSuccess();
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * What the IM server does when the logged-in account logs in on another device (the stand-in has no other
     * device; whoever plays the server calls this): the login ends and the user status listener hears of it.
     */
    public void forceOffline() {
        logout(null);
        if (userConfig.getUserStatusListener() != null) userConfig.getUserStatusListener().onForceOffline();
    }

    /** What the IM server does when the login's signature expires: the login ends and the user status listener hears of it. */
    public void expireUserSig() {
        logout(null);
        if (userConfig.getUserStatusListener() != null) userConfig.getUserStatusListener().onUserSigExpired();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void onNewMessages(List<TIMMessage> messages) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onNewMessages(messages);
        }
    }
}
