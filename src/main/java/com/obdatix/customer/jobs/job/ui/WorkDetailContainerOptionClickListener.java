/*
 * Click listener that records each click and then calls
 * WorkDetailContainerNewActivity.onAddButtonClick with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class WorkDetailContainerOptionClickListener implements View.OnClickListener {

    private final WorkDetailContainerNewActivity activity;

    WorkDetailContainerOptionClickListener(WorkDetailContainerNewActivity workDetailContainerNewActivity) {
        this.activity = workDetailContainerNewActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click, so the click is recorded even if
        // this call throws.
        activity.onAddButtonClick(view);
    }
}
