/*
 * Click listener that records each click with ViewEventTracker and then calls
 * HomeJianZhiActivity.toggleWorkTime with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiSecondaryClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    HomeJianZhiSecondaryClickListener(HomeJianZhiActivity homeJianZhiActivity) {
        this.activity = homeJianZhiActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // The same view that was tracked is handed over unchanged.
        activity.toggleWorkTime(view);
    }
}
