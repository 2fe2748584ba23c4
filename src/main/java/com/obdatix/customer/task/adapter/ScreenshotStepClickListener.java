/*
 * Click handler for one step: it logs the click with ViewEventTracker and then calls previewImage
 * on the SaveImageViewHolder with the step and position it was given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TaskStepEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotStepClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.SaveImageViewHolder holder;
    private final TaskStepEntity stepEntity;
    private final int position;

    ScreenshotStepClickListener(ScreenshotTaskStepAdapter.SaveImageViewHolder holder, TaskStepEntity stepEntity, int position) {
        this.holder = holder;
        this.stepEntity = stepEntity;
        // Step and position are fixed at construction, so a listener from an earlier binding keeps
        // passing that binding's values.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.previewImage(stepEntity, position, v);
    }

}
