/*
 * Lists used or expired raise tickets in a vlayout section. The type given at construction covers
 * the whole list and picks every row's background. Each TicketBean's ticketType decides whether a
 * type label shows. Binding fills the multiple, money and date texts the same way as the
 * usable-ticket list, but attaches no click or show callbacks.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

public class TicketHistoryAdapter extends DelegateAdapter.Adapter<TicketHistoryAdapter.TicketHistoryViewHolder> {
    /**
     * Kept as passed in; a null or empty list gives zero rows.
     */
    private List<TicketBean> tickets;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed for the adapter's life. Any value other than 1 or 2 sets no background, so the row
     * keeps the inflated one or the one from its previous bind.
     */
    private int type;//类型，1--已使用，2--已过期

    public TicketHistoryAdapter(Context context, List<TicketBean> tickets, int type) {
        this.tickets = tickets;
        this.type = type;
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new linear helper per call, one history ticket per row.
        return new LinearLayoutHelper();
    }

    @Override
    public TicketHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.m_task_ticket_history_item, parent, false);
        return new TicketHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketHistoryViewHolder holder, int position) {
        // Binds only when the list has entries, matching the zero count that getItemCount returns
        // for a null or empty list.
        if (tickets != null && tickets.size() > 0) {
            holder.bind(tickets.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return tickets != null && tickets.size() > 0 ? tickets.size() : 0;
    }

    public class TicketHistoryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView multipleTv;
        private TextView typeTv;
        private TextView moneyTv;  //最高可加薪金额
        private TextView dateTv; //有效期至

        TicketHistoryViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.m_task_ticket_history_item_ll);
            multipleTv = itemView.findViewById(R.id.m_task_ticket_history_raise_multiple_tv);
            typeTv = itemView.findViewById(R.id.m_task_ticket_history_type_tv);
            moneyTv = itemView.findViewById(R.id.m_task_ticket_history_money_tv);
            dateTv = itemView.findViewById(R.id.m_task_ticket_history_date_tv);
        }

        void bind(TicketBean ticketBean, int position) {
            // A null bean returns at once, so the recycled row keeps the previous ticket's texts
            // and label.
            if(ticketBean == null) return;
            // The background follows the adapter-wide type, not anything on the ticket.
            if (type == 1) {//已使用
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_history_item_used_bg));
            } else if (type == 2) {//已过期
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_history_item_out_time_bg));
            }
            // Empty fields clear the previous row's text.
            if(!TextUtils.isEmpty(ticketBean.multiple)){
                multipleTv.setText(ticketBean.multiple);
            } else {
                multipleTv.setText("");
            }
            if(!TextUtils.isEmpty(ticketBean.maxMoney)) {
                moneyTv.setText("最高可加薪"+ticketBean.maxMoney);
            } else {
                moneyTv.setText("");
            }
            if(!TextUtils.isEmpty(ticketBean.endTime)) {
                dateTv.setText("有效期至：" + ticketBean.endTime.replace("-", "."));
            } else {
                dateTv.setText("");
            }
            //加薪券类型--1普通加薪券  2新人加薪券 3定向加薪券 4兑换加薪券
            if (ticketBean.ticketType == 2) {//新人券
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setText("新人专享");
            } else if (ticketBean.ticketType == 3) {//定向券
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setText("定向任务");
            } else {//普通券
                typeTv.setVisibility(View.GONE);
            }
        }
    }
}
