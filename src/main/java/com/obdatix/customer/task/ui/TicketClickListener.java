/*
 * Click listener for TicketActivity that reports each click to ViewEventTracker before passing the
 * clicked view to the activity's onBackClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketClickListener implements View.OnClickListener {

    private final TicketActivity owner;

    TicketClickListener(TicketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onBackClick(view);
    }
}
