/*
 * Click listener that records each click with ViewEventTracker and then calls
 * NormalWorkDetailFragment.toAuthCredit with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class NormalWorkDetailSecondaryClickListener implements View.OnClickListener {

    private final NormalWorkDetailFragment fragment;

    NormalWorkDetailSecondaryClickListener(NormalWorkDetailFragment normalWorkDetailFragment) {
        this.fragment = normalWorkDetailFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after tracking, with the view unchanged.
        fragment.toAuthCredit(view);
    }
}
