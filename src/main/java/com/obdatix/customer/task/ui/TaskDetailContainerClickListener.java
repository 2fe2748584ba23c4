/*
 * Click listener for TaskDetailContainerActivity: each click is first reported to
 * ViewEventTracker, then the same view is passed to the activity's onRetryClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskDetailContainerClickListener implements View.OnClickListener {

    private final TaskDetailContainerActivity owner;

    TaskDetailContainerClickListener(TaskDetailContainerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onRetryClick(view);
    }
}
