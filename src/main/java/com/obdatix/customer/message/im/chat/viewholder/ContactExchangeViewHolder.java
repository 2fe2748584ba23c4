/*
 * Chat list row for a contact exchange request. render reads the custom message as a
 * ContactExchangeMessage and shows a tip naming the contact channel that was requested.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public class ContactExchangeViewHolder extends BaseChatViewHolder {
    private TextView chatTipsView;

    public ContactExchangeViewHolder(View itemView) {
        super(itemView);
        chatTipsView = itemView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void render(CustomCommonMessage messageInfo) {
        if(messageInfo == null || chatTipsView == null){
            return;
        }
        ContactExchangeMessage message = null;
        // A parse failure is printed and then treated like a missing payload, so the row is left
        // unchanged.
        try {
             message = messageInfo.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(message == null){
            return;
        }
        // Each contactWay code from 1 to 5 selects its own tip text; any other value sets no text.
        if(1 == message.contactWay){
            chatTipsView.setText("已经向商家申请QQ");
        }else if(3 == message.contactWay){
            chatTipsView.setText("已经向商家申请QQ群");
        }else if(2 == message.contactWay){
            chatTipsView.setText("已经向商家申请微信");
        }else if(4 == message.contactWay){
            chatTipsView.setText("已经向商家申请公众号");
        }else if(5 == message.contactWay){
            chatTipsView.setText("已经向商家申请电话");
        }
    }
}
