/*
 * Click listener for the rules text: it records the click with ViewEventTracker, then asks the
 * owning TicketRuleAdapter to notify its rule listener, if one is set.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketRuleClickListener implements View.OnClickListener {
    private final TicketRuleAdapter adapter;

    TicketRuleClickListener(TicketRuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        adapter.onRuleClick(view);
    }
}
