/*
 * Shared click listener for the ticket footer: it records the click with ViewEventTracker, then
 * opens ticket history through TicketBottomAdapter.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketBottomClickListener implements View.OnClickListener {
    /**
     * Holds no state, so this single instance serves every footer bind.
     */
    static final View.OnClickListener CLICK_LISTENER = new TicketBottomClickListener();

    private TicketBottomClickListener() {

    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        TicketBottomAdapter.onTicketHistoryClick(view);
    }
}
