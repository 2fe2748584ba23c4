/*
 * Click listener for TaskListFragment that reports each click to ViewEventTracker before passing
 * the clicked view to the fragment's onEmptyViewClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskListClickListener implements View.OnClickListener {

    private final TaskListFragment owner;

    TaskListClickListener(TaskListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onEmptyViewClick(view);
    }
}
