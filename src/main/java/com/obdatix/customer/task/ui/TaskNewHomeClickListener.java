/*
 * Click listener for TaskNewNewHomeFragment: each click is first reported to ViewEventTracker,
 * then the same view goes to onDemoTaskClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskNewHomeClickListener implements View.OnClickListener {

    private final TaskNewNewHomeFragment owner;

    TaskNewHomeClickListener(TaskNewNewHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onDemoTaskClick(view);
    }
}
