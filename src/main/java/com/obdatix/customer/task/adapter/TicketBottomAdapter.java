/*
 * Adds one fixed footer row to a vlayout page; its text opens the ticket history screen. Taps go
 * through the shared TicketBottomClickListener, which records the click with ViewEventTracker. It
 * then calls onTicketHistoryClick to route to history using the clicked view's context. The layout
 * helper is supplied by the caller.
 */
package com.obdatix.customer.task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.route.RouteRegistry;
import com.obdatix.customer.task.R;

/**
 * 底部adapter
 */
public class TicketBottomAdapter extends DelegateAdapter.Adapter<TicketBottomAdapter.TicketBottomViewHolder> {
    private SingleLayoutHelper layoutHelper;
    private LayoutInflater inflater;

    public TicketBottomAdapter(SingleLayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, the same instance on every call.
        return layoutHelper;
    }

    @Override
    public TicketBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.task_item_ticket_bottom, parent, false);
        return new TicketBottomViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The constant type 3 keeps the footer apart from the rule row (1) and the ticket rows
        // (2).
        return 3;
    }

    @Override
    public void onBindViewHolder(TicketBottomViewHolder holder, int position) {
        //查看使用-失效券
        holder.bottomTv.setOnClickListener(TicketBottomClickListener.CLICK_LISTENER);
    }

    /**
     * Static so the stateless shared listener can call it without holding an adapter.
     */
    static final void onTicketHistoryClick(View view) {
        RouteRegistry.SmallTaskRoutes.routerToTicketHistory(view.getContext());
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever data the rest of the page holds.
        return 1;
    }

    class TicketBottomViewHolder extends RecyclerView.ViewHolder {
        TextView bottomTv;

        TicketBottomViewHolder(View itemView) {
            super(itemView);
            bottomTv = itemView.findViewById(R.id.tv_ticket_bottom);
        }
    }
}
