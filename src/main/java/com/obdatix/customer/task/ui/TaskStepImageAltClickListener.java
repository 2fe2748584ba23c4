/*
 * Click listener for TaskStepImageActivity: each click is first reported to ViewEventTracker, then
 * the same view is passed to dismissPopup.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskStepImageAltClickListener implements View.OnClickListener {

    private final TaskStepImageActivity owner;

    TaskStepImageAltClickListener(TaskStepImageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.dismissPopup(view);
    }
}
