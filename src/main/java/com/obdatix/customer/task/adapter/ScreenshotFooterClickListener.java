/*
 * Click handler that logs the click with ViewEventTracker and then calls openLink on the
 * LinkViewHolder it was built with, passing the clicked view.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotFooterClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.LinkViewHolder holder;

    ScreenshotFooterClickListener(ScreenshotTaskStepAdapter.LinkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.openLink(v);
    }

}
