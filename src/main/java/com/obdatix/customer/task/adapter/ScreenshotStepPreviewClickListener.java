/*
 * Click handler that logs the click with ViewEventTracker and then calls savePictureAndScan on the
 * SaveImageViewHolder it was built with, passing the clicked view.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotStepPreviewClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.SaveImageViewHolder holder;

    ScreenshotStepPreviewClickListener(ScreenshotTaskStepAdapter.SaveImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.savePictureAndScan(v);
    }

}
