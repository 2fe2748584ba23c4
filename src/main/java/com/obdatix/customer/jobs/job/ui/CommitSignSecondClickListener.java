/*
 * Click listener that reports the click to ViewEventTracker and then passes the same view to
 * CommitSignActivity.toggleExpand.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CommitSignSecondClickListener implements View.OnClickListener{
    private final CommitSignActivity activity;

    CommitSignSecondClickListener(CommitSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);

        activity.toggleExpand(view);
    }
}
