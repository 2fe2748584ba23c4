/*
 * Click listener that records each click and then calls HomePageInternFragment.onRefreshClick with
 * the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternOptionClickListener implements View.OnClickListener {

    private final HomePageInternFragment fragment;

    HomePageInternOptionClickListener(HomePageInternFragment homePageInternFragment) {
        this.fragment = homePageInternFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        fragment.onRefreshClick(view);
    }

}
