/*
 * Click listener for one step image: it records the click with ViewEventTracker, then passes the
 * step position and image URL to the owning StepViewHolder.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class StepImageClickListener implements View.OnClickListener {
    private final TaskStepAdapter.StepViewHolder holder;
    private final int position;
    private final String imageMin;

    StepImageClickListener(TaskStepAdapter.StepViewHolder holder,int position, String imageMin) {
        this.holder = holder;
        this.position = position;
        this.imageMin = imageMin;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        this.holder.onImageClicked(this.position,this.imageMin,view);
    }
}
