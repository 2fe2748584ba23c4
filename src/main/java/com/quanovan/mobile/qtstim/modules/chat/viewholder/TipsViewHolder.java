/*
 * Shows the text of a TipsMessage payload in the row's single TextView. When the payload is not a
 * TipsMessage, render changes nothing, so a recycled row keeps its earlier text.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quanovan.mobile.qtstim.R;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

public class TipsViewHolder extends BaseChatViewHolder {

    private TextView mTips;

    public TipsViewHolder(View view) {
        super(view);
        mTips = (TextView) view.findViewById(R.id.tips);
    }

    @Override
    public void render(CustomCommonMessage message) {
        TipsMessage tipsMessage = message.getRealMessage(TipsMessage.class);
        if (tipsMessage != null) {
            mTips.setText(tipsMessage.getTips());
        }
    }
}
