package com.obdatix.customer.jobs.job.component;

import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * A tap on a channel of the header row: reported, then handed to the row with the channel and its index.
 */
final class ChannelItemClickListener implements View.OnClickListener {
    private final HeaderChannelHorizontalView channelView;
    private final JumpEntity entity;
    private final int index;

    ChannelItemClickListener(HeaderChannelHorizontalView channelView, JumpEntity entity, int index) {
        this.channelView = channelView;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        channelView.onChannelClick(entity, index, view);
    }
}
