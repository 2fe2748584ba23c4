package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/** Draws nothing: for the custom types that carry data only (2001, 9999). */
public class EmptyViewHolder extends BaseChatViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }

    @Override
    public void render(CustomCommonMessage message) {
    }
}
