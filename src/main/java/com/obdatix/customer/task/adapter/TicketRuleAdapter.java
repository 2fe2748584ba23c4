/*
 * Supplies one header row in a vlayout page with two tappable texts: the ticket rules and the
 * exchange-code entry. Each bind attaches a TicketRuleClickListener and a
 * TicketExchangeClickListener that point back at this adapter. After recording the click, they
 * call onRuleClick or onExchangeCodeClick. Those forward to the TicketRuleListener set through
 * setOnClickRuleListener, and without one both taps do nothing beyond tracking.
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
import com.obdatix.customer.task.R;

public class TicketRuleAdapter extends DelegateAdapter.Adapter<TicketRuleAdapter.TicketRuleViewHolder> {
    private LayoutInflater inflater;
    private TicketRuleListener ruleListener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new single-row helper per call.
        return new SingleLayoutHelper();
    }

    @Override
    public TicketRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.task_item_ticket_rule, parent, false);
        return new TicketRuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketRuleViewHolder holder, int position) {
        // New listener objects on each bind; they hold only the adapter, so rebinding does not
        // change what a tap does.
        holder.ruleTv.setOnClickListener(new TicketRuleClickListener(this));
        holder.exchangeCodeTv.setOnClickListener(new TicketExchangeClickListener(this));
    }

    /**
     * The view argument is not used; the tap is dropped while no listener is set.
     */
    final void onRuleClick(View view) {
        if (ruleListener != null) {
            ruleListener.onClickRule();
        }
    }

    final void onExchangeCodeClick(View view) {
        if (ruleListener != null) {
            ruleListener.onExchangeCodeClick();
        }
    }

    /**
     * Can be set after binding, because both click paths read the field when the tap happens.
     */
    public void setOnClickRuleListener(TicketRuleListener ruleListener) {
        this.ruleListener = ruleListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1, distinct from the ticket rows (2) and the footer (3).
        return 1;
    }

    class TicketRuleViewHolder extends RecyclerView.ViewHolder {
        TextView ruleTv;//加薪券规则tv
        TextView exchangeCodeTv;//兑换码tv

        public TicketRuleViewHolder(View itemView) {
            super(itemView);
            ruleTv = itemView.findViewById(R.id.tv_ticket_rule);
            exchangeCodeTv = itemView.findViewById(R.id.m_task_raise_ticket_exchange_code_tv);
        }
    }


    public interface TicketRuleListener {
        void onClickRule();

        void onExchangeCodeClick();
    }
}
