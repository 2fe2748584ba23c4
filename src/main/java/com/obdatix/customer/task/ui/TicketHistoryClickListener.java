/*
 * Toolbar navigation listener set by TicketHistoryActivity.initToolbar: reports each click to
 * ViewEventTracker, then calls onBackClick, which finishes the activity.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketHistoryClickListener implements View.OnClickListener {

    private final TicketHistoryActivity owner;

    TicketHistoryClickListener(TicketHistoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onBackClick(view);
    }
}
