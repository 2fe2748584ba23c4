/*
 * Click handler that logs the click with ViewEventTracker and then calls onDeleteClick on the
 * ScreenshotProofViewHolder with the position it was given.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotFooterPositionEditClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepAdapter.ScreenshotProofViewHolder holder;
    private final int position;

    ScreenshotFooterPositionEditClickListener(ScreenshotTaskStepAdapter.ScreenshotProofViewHolder holder, int position) {
        this.holder = holder;
        // The position is captured once, so the listener must be made again whenever the row is
        // rebound.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        holder.onDeleteClick(position, v);
    }

}
