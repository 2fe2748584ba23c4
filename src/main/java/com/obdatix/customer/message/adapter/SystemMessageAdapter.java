/*
 * Binds system messages into item_system_message rows, marking unread ones with a red dot and
 * passing taps to an optional OnItemClickListener. onBindViewHolder reads title, time, content and
 * read state from each MessageBean. A click first goes to ViewEventTracker and then, if a listener
 * has been set through setItemClickListener, to onItemClick with the row's position and message.
 */
package com.obdatix.customer.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageBean;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

/**
 * 系统消息页的adapter
 */

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MessageBean> messages;
    private OnItemClickListener itemClickListener;

    public SystemMessageAdapter(List<MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        final MessageBean message = messages.get(position);
        // Visibility is set in both branches because a recycled holder may still show the dot of
        // an earlier unread message; only isReaded() decides it.
        if (message.isReaded()) {
            viewHolder.redPointView.setVisibility(View.GONE);
        } else {
            viewHolder.redPointView.setVisibility(View.VISIBLE);
        }
        viewHolder.timeView.setText(message.getFinishTime());
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.subtitleView.setText(message.getContent());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                // The listener field is read at click time, not at bind time, so a listener set
                // after rows are bound still receives their clicks; with none set, a tap is only
                // tracked. The position passed on is the one captured when this row was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, message);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView redPointView;
        private TextView subtitleView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_message_title);
            timeView = itemView.findViewById(R.id.tv_message_time);
            redPointView = itemView.findViewById(R.id.red_point);
            subtitleView = itemView.findViewById(R.id.tv_message_subtitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, MessageBean bean);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
