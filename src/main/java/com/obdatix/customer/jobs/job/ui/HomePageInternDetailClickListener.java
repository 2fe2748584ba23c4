/*
 * Click listener that records each click and then calls HomePageInternFragment.onRegionClick with
 * the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternDetailClickListener implements View.OnClickListener {

    private final HomePageInternFragment fragment;

    HomePageInternDetailClickListener(HomePageInternFragment homePageInternFragment) {
        this.fragment = homePageInternFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        fragment.onRegionClick(view);
    }
}
