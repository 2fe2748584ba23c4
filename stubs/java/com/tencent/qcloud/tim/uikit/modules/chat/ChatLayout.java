// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

/** The one-to-one chat screen. */
public class ChatLayout extends AbsChatLayout {
    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public C2CChatManagerKit getChatManager() {
        return C2CChatManagerKit.getInstance();
    }
}
