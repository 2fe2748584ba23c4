/*
 * Click listener for TaskMixListFragment: each click is first reported to ViewEventTracker, then
 * the same view is passed to the fragment's onRetry.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskMixListClickListener implements View.OnClickListener {

    private final TaskMixListFragment owner;

    TaskMixListClickListener(TaskMixListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onRetry(view);
    }
}
