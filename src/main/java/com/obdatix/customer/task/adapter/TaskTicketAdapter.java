/*
 * Renders usable raise tickets as a vertical list section in a vlayout DelegateAdapter page.
 * onBindViewHolder hands each non-null TicketBean to TicketViewHolder.bind, which styles the row
 * by ticketType, fills the multiple, money and date texts, and attaches a TicketItemClickListener.
 * Shows and clicks both go out through one optional TicketContentListener. bind reports
 * onContentShow, and a click goes through the listener back into the holder, which reports
 * onContentClick. The holder is an inner class, so it reads the adapter's context and current
 * listener at the moment it runs.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.util.ListUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TicketBean;

import java.util.List;

/**
 * 可加薪券的Adapter
 */
public class TaskTicketAdapter extends DelegateAdapter.Adapter<TaskTicketAdapter.TicketViewHolder> {
    /**
     * Kept as passed in; a null or empty list gives zero rows.
     */
    private List<TicketBean> tickets;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private TicketContentListener contentListener;
    /**
     * The holder loads all drawables and colors from this context, not from the row view's own
     * context.
     */
    private Context context;

    public TaskTicketAdapter(Context context, List<TicketBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each call returns a new linear helper, stacking one ticket per row.
        return new LinearLayoutHelper();
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.m_task_ticket_item, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every ticket row has the constant type 2. The rule row uses 1 and the footer uses 3, so
        // types on a shared page do not collide.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever tickets are inserted or
        // removed ahead of a row.
        return position;
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        if (!ListUtils.isEmpty(tickets)) {
            TicketBean ticketBean = tickets.get(position);
            // A null bean skips bind, leaving the recycled row with the previous ticket's look,
            // texts and click listener.
            if(ticketBean != null) {
                holder.bind(ticketBean, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(tickets) ? 0 : tickets.size();
    }

    /**
     * Inner class so bind and onContentClicked can read the adapter's context and contentListener.
     */
    class TicketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;//背景
        TextView multipleTv;//加薪倍率
        TextView multipleTipsTv;//倍率提示文案
        ImageView typeIv;//加薪券类型图标
        TextView moneyTv;  //最高可加薪金额
        TextView dateTv; //有效期至
        TextView statusTv;//状态

        TicketViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.m_task_raise_ticket_item_ll);
            multipleTv = itemView.findViewById(R.id.m_task_raise_ticket_multiple_tv);
            multipleTipsTv = itemView.findViewById(R.id.m_task_raise_ticket_multiple_tips_tv);
            typeIv = itemView.findViewById(R.id.m_task_raise_ticket_type_iv);
            moneyTv = itemView.findViewById(R.id.m_task_raise_ticket_money_tv);
            dateTv = itemView.findViewById(R.id.m_task_raise_ticket_date_tv);
            statusTv = itemView.findViewById(R.id.m_task_raise_ticket_status_tv);
        }

        void bind(TicketBean ticketBean, int position) {
            // ticketType picks the style. 2 gets the new-comer background, c_6c441c text and the
            // new-comer icon. 3 gets the normal background and the exclusive icon. 4 hides the
            // icon, and its status depends on available. Any other value, including 1, falls to
            // the plain style. Each branch sets the background, both text colors, the icon
            // visibility and the status background and text, so a recycled row never keeps another
            // type's styling.
            if (ticketBean.ticketType == 2) {//新人券
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_item_new_comer_usable_bg));
                multipleTv.setTextColor(ContextCompat.getColor(context, R.color.c_6c441c));
                multipleTipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_6c441c));
                typeIv.setVisibility(View.VISIBLE);
                typeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_usable_type_new_comer_icon));
                statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_new_comer_usable_status_bg));
                statusTv.setText("去使用");
            } else if (ticketBean.ticketType == 3) {//定向券
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_item_normal_usable_bg));
                multipleTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                multipleTipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                typeIv.setVisibility(View.VISIBLE);
                typeIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_usable_type_exclusive_icon));
                statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
                statusTv.setText("去使用");
            } else if (ticketBean.ticketType == 4) {//兑换券
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_item_normal_usable_bg));
                multipleTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                multipleTipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                typeIv.setVisibility(View.GONE);
                //不可用时显示明日可用
                if (ticketBean.available) {
                    statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
                    statusTv.setText("去使用");
                } else {
                    statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_tomorrow_usable_status_bg));
                    statusTv.setText("明日可用");
                }
            } else {//普通券
                itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_ticket_item_normal_usable_bg));
                multipleTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                multipleTipsTv.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                typeIv.setVisibility(View.GONE);
                statusTv.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_raise_ticket_exclusive_usable_status_bg));
                statusTv.setText("去使用");
            }
            // An empty multiple, maxMoney or endTime clears the previous text.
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
                // Dashes become dots, so an endTime in yyyy-MM-dd form is shown as yyyy.MM.dd.
                dateTv.setText("有效期至：" + ticketBean.endTime.replace("-", "."));
            } else {
                dateTv.setText("");
            }
            // A new listener is made on each bind, capturing this bean and position, so a click
            // reports the data bound last rather than the row's position at click time.
            itemView.setOnClickListener(new TicketItemClickListener(this, ticketBean, position));
            // Fires on every bind, including rebinding the same row after scrolling or a notify
            // call, so a receiver counting shows will see repeats.
            if (contentListener != null) contentListener.onContentShow(ticketBean, position);
        }

        /**
         * The view argument is not used; clicks are dropped while no listener is set.
         */
        final void onContentClicked(TicketBean ticketBean, int position, View view) {
            if (contentListener != null) {
                contentListener.onContentClick(ticketBean, position);
            }
        }
    }

    /**
     * Can be set after rows are bound, because both callbacks read this field at the moment they
     * fire.
     */
    public void setContentListener(TicketContentListener contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * 展示点击监听
     */
    public interface TicketContentListener {
        void onContentShow(TicketBean ticketBean, int position);

        void onContentClick(TicketBean ticketBean, int position);
    }
}
