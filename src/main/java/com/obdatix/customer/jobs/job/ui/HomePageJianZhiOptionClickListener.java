/*
 * Click listener that records each click and then calls
 * HomePageJianZhiFragment.onClearHistoryClick with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageJianZhiOptionClickListener implements View.OnClickListener {

    private final HomePageJianZhiFragment fragment;

    HomePageJianZhiOptionClickListener(HomePageJianZhiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        fragment.onClearHistoryClick(view);
    }
}
