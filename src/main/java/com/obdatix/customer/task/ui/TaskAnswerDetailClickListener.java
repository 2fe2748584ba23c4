/*
 * Click listener for TaskAnswerDetailFragment: each click is first reported to ViewEventTracker,
 * then the same view is passed to the fragment's onNavigationClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskAnswerDetailClickListener implements View.OnClickListener {

    private final TaskAnswerDetailFragment owner;

    TaskAnswerDetailClickListener(TaskAnswerDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onNavigationClick(view);
    }
}
