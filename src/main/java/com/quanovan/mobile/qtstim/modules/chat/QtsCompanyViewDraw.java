/*
 * Builds view holders for custom chat messages, choosing the holder and layout by the message's
 * type code and inflating with the context given to the constructor.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.EmptyViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.PhraseTipsViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.RecommendJobViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.TipsViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

public class QtsCompanyViewDraw extends QtsBaseViewDraw {

    private Context mContext;
    public QtsCompanyViewDraw(Context context) {
        mContext = context;
    }

    /**
     * Each branch first sets whether the row shows a head, then builds the holder. Type 102 gets
     * the recommended-job item with a head and the job listener, 1004 gets phrase tips with the
     * add-phrase action, and 1005 gets plain tips from the same layout. Types 2001 and 9999 get an
     * empty bare View, so those messages take no visible space. Any other type returns null.
     */
    @Override
    public BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage message) {
        BaseChatViewHolder customViewHolder = null;
        if (message.getType() == 102) {
            message.setWithHead(true);
            customViewHolder = new RecommendJobViewHolder(LayoutInflater.from(mContext).inflate(R.layout.qts_recommend_job_item, parent, false), mJobViewHolderListener);
        } else if (message.getType() == 1004) {
            message.setWithHead(false);
            customViewHolder = new PhraseTipsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.qts_tips, parent, false), mAddPhraseAction);
        } else if (message.getType() == 2001 || message.getType() == 9999) {
            message.setWithHead(false);
            customViewHolder = new EmptyViewHolder(new View(parent.getContext()));
        } else if (message.getType() == 1005) {
            message.setWithHead(false);
            customViewHolder = new TipsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.qts_tips, parent, false));
        }
        return customViewHolder;
    }
}
