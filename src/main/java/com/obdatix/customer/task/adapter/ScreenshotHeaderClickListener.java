/*
 * Click handler that logs the click with ViewEventTracker and then calls copyCode on the
 * CodeViewHolder it was built with, passing the clicked view.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotHeaderClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.CodeViewHolder holder;

    ScreenshotHeaderClickListener(ScreenshotTaskStepAdapter.CodeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.copyCode(v);
    }

}
