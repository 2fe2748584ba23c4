/*
 * Click listener for a usable-ticket row. It records the click with ViewEventTracker, then hands
 * the bean and position captured at bind time to the row's holder. The holder forwards them to the
 * adapter's content listener, if one is set.
 */
package com.obdatix.customer.task.adapter;

import android.view.View;

import com.obdatix.customer.task.entity.TicketBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class TicketItemClickListener implements View.OnClickListener {
    private final TaskTicketAdapter.TicketViewHolder holder;
    private final TicketBean bean;
    private final int position;

    TicketItemClickListener(TaskTicketAdapter.TicketViewHolder holder, TicketBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        holder.onContentClicked(bean, position, view);
    }
}
