/*
 * Click handler for one image proof step: it logs the click with ViewEventTracker and then calls
 * previewRightCell on the ImageProofViewHolder with the position and step it was given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TaskStepEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotPhotoEditClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.ImageProofViewHolder holder;
    private final int position;
    private final TaskStepEntity stepEntity;

    ScreenshotPhotoEditClickListener(ScreenshotTaskStepAdapter.ImageProofViewHolder holder, int position, TaskStepEntity stepEntity) {
        this.holder = holder;
        this.position = position;
        // Position and step are captured once, so the listener must be made again when the row is
        // rebound.
        this.stepEntity = stepEntity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.previewRightCell(position, stepEntity, v);
    }

}
