/*
 * Click listener for FastRewardTaskMainActivity: each click is first reported to ViewEventTracker,
 * then the same view is passed to the activity's retryRefresh.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class FastRewardClickListener implements View.OnClickListener {

    private final FastRewardTaskMainActivity owner;

    FastRewardClickListener(FastRewardTaskMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.retryRefresh(view);
    }
}
