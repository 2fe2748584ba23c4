// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** A conversation's avatar: its first icon URL, a grey square until one is set. */
public class ConversationIconView extends ImageView {
    public ConversationIconView(Context context) {
        this(context, null);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#BDBDBD"));
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setConversation(ConversationInfo info) {
        if (info.getIconUrlList() != null && !info.getIconUrlList().isEmpty()) {
            Glide.with(this).load(info.getIconUrlList().get(0)).into(this);
        }
    }
}
