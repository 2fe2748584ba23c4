/*
 * Click handler for one proof step: it logs the click with ViewEventTracker and then calls
 * previewExample on the ScreenshotProofViewHolder with the step and position it was given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TaskStepEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotFooterRemoveClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.ScreenshotProofViewHolder holder;
    private final TaskStepEntity stepEntity;
    private final int position;

    ScreenshotFooterRemoveClickListener(ScreenshotTaskStepAdapter.ScreenshotProofViewHolder holder, TaskStepEntity stepEntity, int position) {
        this.holder = holder;
        this.stepEntity = stepEntity;
        // Step and position are fixed when the listener is made, so a listener from an older
        // binding still passes the old values.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.previewExample(stepEntity, position, v);
    }

}
