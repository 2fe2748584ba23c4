/*
 * Click listener for TaskDemoDetailFragment: each click is first reported to ViewEventTracker,
 * then the same view is passed to the fragment's onBackClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskDemoDetailClickListener implements View.OnClickListener {

    private final TaskDemoDetailFragment owner;

    TaskDemoDetailClickListener(TaskDemoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onBackClick(view);
    }
}
