/*
 * Click handler for one image proof step: it logs the click with ViewEventTracker and then calls
 * previewFirstCell on the ImageProofViewHolder with the position and step it was given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TaskStepEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotPhotoClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.ImageProofViewHolder holder;
    private final int position;
    private final TaskStepEntity stepEntity;

    ScreenshotPhotoClickListener(ScreenshotTaskStepAdapter.ImageProofViewHolder holder, int position, TaskStepEntity stepEntity) {
        this.holder = holder;
        this.position = position;
        // Position and step are captured once, so the listener must be made again when the row is
        // rebound.
        this.stepEntity = stepEntity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.previewFirstCell(position, stepEntity, v);
    }

}
