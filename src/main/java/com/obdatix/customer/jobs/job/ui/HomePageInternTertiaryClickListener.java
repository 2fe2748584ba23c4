/*
 * Click listener that records each click with ViewEventTracker and then calls
 * HomePageInternFragment.onFilterClick with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternTertiaryClickListener implements View.OnClickListener {

    private final HomePageInternFragment fragment;

    HomePageInternTertiaryClickListener(HomePageInternFragment homePageInternFragment) {
        this.fragment = homePageInternFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after tracking, with the view unchanged.
        fragment.onFilterClick(view);
    }
}
