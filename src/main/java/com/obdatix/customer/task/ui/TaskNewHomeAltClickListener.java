/*
 * One of two click listeners for TaskNewNewHomeFragment: each click is reported to
 * ViewEventTracker, then the view goes to onNormalTaskClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TaskNewHomeAltClickListener implements View.OnClickListener {

    private final TaskNewNewHomeFragment owner;

    TaskNewHomeAltClickListener(TaskNewNewHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onNormalTaskClick(view);
    }
}
