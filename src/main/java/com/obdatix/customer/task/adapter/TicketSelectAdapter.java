/*
 * Shows a single-choice list of tickets to pick one to apply, using a plain RecyclerView adapter.
 * The adapter owns the selected index. Each row's TicketSelectClickListener reports taps to
 * onCheckedChange, which moves the index and rebinds every row. Callers read the result through
 * getCheckedPosition. A row with ticketDetailId -1 is the no-ticket option; a row with useStatus
 * false is greyed, disabled and shows its failReason.
 */
package com.obdatix.customer.task.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

public class TicketSelectAdapter extends RecyclerView.Adapter<TicketSelectAdapter.TicketSelectViewHolder> {
    private List<TicketBean> tickets;
    /**
     * Starts at index 1, so on first display the second row is selected if its useStatus is true.
     * With only one ticket, no row shows as checked while getCheckedPosition still returns 1.
     */
    private int checkedPosition = 1;//默认选中位置
    private LayoutInflater inflater;

    public TicketSelectAdapter(List<TicketBean> tickets) {
        this.tickets = tickets;
    }

    @Override
    public TicketSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.task_item_ticket_select, parent, false);
        return new TicketSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketSelectViewHolder holder, int position) {
        // The list is read without a null check; getItemCount reports zero for a null list, so no
        // row is bound then.
        TicketBean ticketBean = tickets.get(position);
        holder.ticketNameTv.setText(ticketBean.ticketName);
        // The radio is checked only when both hold. Example: checkedPosition 1 with an unusable
        // ticket there leaves every radio unchecked, yet getCheckedPosition still reports 1.
        if (position == checkedPosition && ticketBean.useStatus) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // Every row gets a listener, but the unusable branch disables the root view, and a
        // disabled view ignores taps, so greyed tickets cannot be picked.
        holder.rootView.setOnClickListener(new TicketSelectClickListener(this, position));

        //ticketDetailId = -1  不使用券
        if (ticketBean.ticketDetailId == -1) {
            holder.ticketNameTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.c_6c6c6c));
            holder.maxMoneyTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.c_ff8000));
            holder.ticketNameTv.setText(StringUtils2.getNoNullString(ticketBean.ticketName));
            holder.rootView.setEnabled(true);
            holder.maxMoneyTv.setText("");
            holder.tagTv.setVisibility(View.GONE);
        } else if (ticketBean.useStatus) {//券可以使用时 文本显示为 黑色
            holder.ticketNameTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.c_3c3c3c));
            holder.maxMoneyTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.c_ff8000));
            holder.rootView.setEnabled(true);
            // The money value is shown exactly as given between the fixed texts, with no number
            // formatting.
            holder.maxMoneyTv.setText("可加薪" + ticketBean.money + "元");
            if(StringUtils2.isNotNull(ticketBean.ticketTag)) {
                holder.tagTv.setVisibility(View.VISIBLE);
                holder.tagTv.setText(ticketBean.ticketTag);
            } else {
                holder.tagTv.setVisibility(View.GONE);
            }
        } else {//不可用时 文本灰色
            holder.ticketNameTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.grayC));
            holder.maxMoneyTv.setTextColor(holder.ticketNameTv.getContext().getResources().getColor(R.color.grayC));
            holder.rootView.setEnabled(false);
            // The reason text takes the place of the money amount.
            holder.maxMoneyTv.setText(ticketBean.failReason);
            holder.tagTv.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the row already selected does nothing. Otherwise every row is rebound, so the old
     * radio unchecks and the new one checks. The view argument is not used.
     */
    final void onCheckedChange(int position, View view) {
        if (checkedPosition != position) {
            checkedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored index even when that row's ticket is unusable and shows unchecked.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getItemCount() {
        return tickets == null ? 0 : tickets.size();
    }

    class TicketSelectViewHolder extends RecyclerView.ViewHolder {
        TextView ticketNameTv;//券名称tv
        TextView tagTv;//券的标签tv
        TextView maxMoneyTv;//最高可加薪金额tv
        RadioButton radioButton;//是否使用radiobtn
        View rootView;//条目根布局

        TicketSelectViewHolder(View itemView) {
            super(itemView);
            ticketNameTv = itemView.findViewById(R.id.tv_ticket_name);
            tagTv = itemView.findViewById(R.id.m_task_screenshot_detail_select_ticket_item_tag_tv);
            maxMoneyTv = itemView.findViewById(R.id.tv_ticket_max_money);
            radioButton = itemView.findViewById(R.id.rb_ticket);
            rootView = itemView.findViewById(R.id.lay_ticket_select_root);
        }
    }
}
