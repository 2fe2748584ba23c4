/*
 * Shows a list of recommended MessageBean items in a RecyclerView: onCreateViewHolder inflates
 * item_tt_recommend into a RecommendViewHolder that caches its four views, onBindViewHolder fills
 * them from the message at that position, and a row tap is recorded with ViewEventTracker and then
 * handed to JumpUtil together with the message. The adapter keeps the list reference it was given
 * rather than a copy, so the caller's later changes to that list show up once the RecyclerView is
 * notified.
 */
package com.obdatix.customer.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

/**
 * 推荐信息的adapter
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MessageBean> messages;

    public RecommendAdapter(List<MessageBean> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        final MessageBean message = messages.get(position);
        viewHolder.timeView.setText(message.getFinishTime());
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.subtitleView.setText(message.getContent());
        // The else branch matters because holders are recycled: without hiding the image here, a
        // row with no cover URL would keep the picture and visibility of whatever message the
        // holder showed before. Null and empty URLs both count as no cover.
        if (!TextUtils.isEmpty(message.getCoverUrl())) {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.imageView, message.getCoverUrl());
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                JumpUtil.jump(viewHolder.itemView.getContext(), message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of a NullPointerException.
        return messages == null ? 0 : messages.size();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private TextView titleView;
        private ImageView imageView;
        private TextView subtitleView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_message_time);
            titleView = itemView.findViewById(R.id.tv_message_title);
            subtitleView = itemView.findViewById(R.id.tv_message_subtitle);
            imageView = itemView.findViewById(R.id.iv_message_img);
        }
    }
}
