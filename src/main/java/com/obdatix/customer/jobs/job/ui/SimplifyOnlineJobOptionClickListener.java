/*
 * Holds a SimplifyOnlineJobActivity reference and routes clicks on the view it is attached to into
 * that activity, passing the clicked view along.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Every click calls onTitleBackClick, after ViewEventTracker has been notified of it.
 */
final class SimplifyOnlineJobOptionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so every click reaches the same activity instance.
     */
    private final SimplifyOnlineJobActivity activity;

    SimplifyOnlineJobOptionClickListener(SimplifyOnlineJobActivity simplifyOnlineJobActivity) {
        this.activity = simplifyOnlineJobActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        activity.onTitleBackClick(view);
    }
}
