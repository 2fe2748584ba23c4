/*
 * Click listener that records each click and then calls HomeJianZhiActivity.changeWorkSort with
 * the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiWorkSortClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    HomeJianZhiWorkSortClickListener(HomeJianZhiActivity homeJianZhiActivity) {
        this.activity = homeJianZhiActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        activity.changeWorkSort(view);
    }
}
