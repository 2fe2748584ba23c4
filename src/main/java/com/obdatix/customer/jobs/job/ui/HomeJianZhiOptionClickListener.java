/*
 * Click listener that records each click and then calls HomeJianZhiActivity.dismissFilter with the
 * clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiOptionClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    HomeJianZhiOptionClickListener(HomeJianZhiActivity homeJianZhiActivity) {
        this.activity = homeJianZhiActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        activity.dismissFilter(view);
    }
}
