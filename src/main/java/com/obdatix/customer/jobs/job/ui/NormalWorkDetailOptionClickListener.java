/*
 * Click listener that records each click and then calls NormalWorkDetailFragment.toResumeStep with
 * the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class NormalWorkDetailOptionClickListener implements View.OnClickListener {

    private final NormalWorkDetailFragment fragment;

    NormalWorkDetailOptionClickListener(NormalWorkDetailFragment normalWorkDetailFragment) {
        this.fragment = normalWorkDetailFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click, with the view unchanged.
        fragment.toResumeStep(view);
    }
}
