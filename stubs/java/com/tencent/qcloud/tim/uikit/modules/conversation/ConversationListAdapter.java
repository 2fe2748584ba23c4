// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCustomTopHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationNormalHolder;

import java.util.ArrayList;
import java.util.List;

/** The conversation rows, behind the pinned top view when ConversationManagerKit has one. */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationBaseHolder> {
    private static final int TYPE_TOP = 1;
    private static final int TYPE_NORMAL = 0;
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    public int mDateTextSize;
    public int mBottomTextSize;
    public int mTopTextSize;

    public void setDataProvider(List<ConversationInfo> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private boolean hasTop() {
        return ConversationManagerKit.getInstance().getConversationTopView() != null;
    }

    public ConversationInfo getItem(int position) {
        return conversations.get(hasTop() ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        return hasTop() && position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return conversations.size() + (hasTop() ? 1 : 0);
    }

    @Override
    public ConversationBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConversationBaseHolder holder = viewType == TYPE_TOP
                ? new ConversationCustomTopHolder(inflater.inflate(R.layout.conversation_custom_top_item, parent, false))
                : new ConversationNormalHolder(inflater.inflate(R.layout.conversation_adapter_item, parent, false));
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ConversationBaseHolder holder, int position) {
        if (getItemViewType(position) == TYPE_TOP) {
            holder.layoutViews(new ConversationInfo(), position);
            return;
        }
        final ConversationInfo info = getItem(position);
        holder.layoutViews(info, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversation);
    }
}
