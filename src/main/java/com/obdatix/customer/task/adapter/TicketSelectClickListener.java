/*
 * Click listener for a ticket-selection row. It records the click with ViewEventTracker, then
 * passes the position fixed at bind time to TicketSelectAdapter.onCheckedChange. That call rebinds
 * all rows when the selection changes.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketSelectClickListener implements View.OnClickListener {
    private final TicketSelectAdapter adapter;
    private final int position;

    TicketSelectClickListener(TicketSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        adapter.onCheckedChange(position, view);
    }
}
