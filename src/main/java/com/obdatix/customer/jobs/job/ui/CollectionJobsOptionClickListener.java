/*
 * Plain click listener that records each click with ViewEventTracker and then hands the same view
 * to CollectionJobsFragment.onRetryClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CollectionJobsOptionClickListener implements View.OnClickListener {

    private final CollectionJobsFragment fragment;

    CollectionJobsOptionClickListener(CollectionJobsFragment collectionJobsFragment) {
        this.fragment = collectionJobsFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // The view is forwarded unchanged, so the fragment can tell which widget fired.
        fragment.onRetryClick(view);
    }
}
