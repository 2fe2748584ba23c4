/*
 * Click handler that logs the click with ViewEventTracker and then calls savePicture on the
 * SaveImageViewHolder it was built with, passing the clicked view.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotStepRemoveClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.SaveImageViewHolder holder;

    ScreenshotStepRemoveClickListener(ScreenshotTaskStepAdapter.SaveImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.savePicture(v);
    }

}
