/*
 * Click listener that records each click and then calls SimplifyOnlineJobFragment.onRefreshClick
 * with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SimplifyOnlineJobFragmentClickListener implements View.OnClickListener {

    private final SimplifyOnlineJobFragment fragment;

    SimplifyOnlineJobFragmentClickListener(SimplifyOnlineJobFragment simplifyOnlineJobFragment) {
        this.fragment = simplifyOnlineJobFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click, with the view unchanged.
        fragment.onRefreshClick(view);
    }
}
