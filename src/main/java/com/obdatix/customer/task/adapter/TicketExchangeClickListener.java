/*
 * Click listener for the exchange-code text: it records the click with ViewEventTracker, then asks
 * the owning TicketRuleAdapter to notify its rule listener, if one is set.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class TicketExchangeClickListener implements View.OnClickListener {
    private final TicketRuleAdapter adapter;

    TicketExchangeClickListener(TicketRuleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        adapter.onExchangeCodeClick(view);
    }
}
