/*
 * Chat row for a guide message: it ignores the message content and wires the row's guide view so
 * that a tap is first recorded by the click tracker and then passed to the listener given at
 * construction.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.view.View;

import com.obdatix.customer.message.R;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public class GuideViewHolder extends BaseChatViewHolder {
    private View guideView;
    private View.OnClickListener clickListener;
    public GuideViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        guideView = itemView.findViewById(R.id.guide);
        clickListener = listener;
    }

    @Override
    public void render(CustomCommonMessage message) {
        // The listener is reattached on each render, and the message argument is not read, so
        // every guide row behaves the same.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                clickListener.onClick(v);
            }
        });
    }
}
