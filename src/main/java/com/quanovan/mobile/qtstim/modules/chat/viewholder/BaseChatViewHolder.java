/*
 * Base RecyclerView row holder for custom chat messages; each subclass implements render to fill
 * its views from one CustomCommonMessage.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    public BaseChatViewHolder(View view) {
        super(view);
    }

    public abstract void render(CustomCommonMessage message);
}
