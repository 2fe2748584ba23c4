// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.base;

import java.util.Map;

/** The conversation list's load callback: asks for the request parameters of each conversation's extra info. */
public interface IQUIKitCallBack extends IUIKitCallBack {
    Map<String, String> beforeConversationLoad(String conversationId);

    void onConversationRefreshed();
}
