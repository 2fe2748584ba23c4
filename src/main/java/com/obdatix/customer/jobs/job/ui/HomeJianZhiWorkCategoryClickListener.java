/*
 * Click listener that records each click with ViewEventTracker and then calls
 * HomeJianZhiActivity.changeWorkCategory with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiWorkCategoryClickListener implements View.OnClickListener {

    private final HomeJianZhiActivity activity;

    HomeJianZhiWorkCategoryClickListener(HomeJianZhiActivity homeJianZhiActivity) {
        this.activity = homeJianZhiActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after tracking, with the view unchanged.
        activity.changeWorkCategory(view);
    }
}
