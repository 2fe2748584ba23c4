/*
 * Click listener that records each click and then calls PartJobListFragment.onRetryClick with the
 * clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PartJobListClickListener implements View.OnClickListener {

    private final PartJobListFragment fragment;

    PartJobListClickListener(PartJobListFragment partJobListFragment) {
        this.fragment = partJobListFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        fragment.onRetryClick(view);
    }
}
