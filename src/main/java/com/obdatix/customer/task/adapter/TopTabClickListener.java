/*
 * Click handler for one top tab: it logs the click with ViewEventTracker and then calls
 * onEntityClick on the TabViewHolder, which jumps to the entity and records the click.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class TopTabClickListener implements View.OnClickListener {
    private final TaskTopTabAdapter.TabViewHolder holder;
    private final JumpEntity jumpEntity;
    private final int position;

    TopTabClickListener(TaskTopTabAdapter.TabViewHolder tabViewHolder, JumpEntity jumpEntity, int position) {
        this.holder = tabViewHolder;
        this.jumpEntity = jumpEntity;
        // Entity and position are fixed at construction; bindEntity makes a new listener on every
        // bind, so these values stay current.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.onEntityClick(jumpEntity, position, v);
    }

}
