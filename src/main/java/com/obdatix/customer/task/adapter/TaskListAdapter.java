/*
 * Fills one list row per TaskBean with a logo, a name, a price label, an optional raise note and a
 * remaining count. New rows are inflated once and their view lookups are cached as a
 * TaskItemViewHolder in the row's tag; recycled rows read that holder back. payType 1 shows the
 * score in 青豆 with green styling, and any other payType shows the price in 元 with orange styling
 * plus ticketMaxMsg when present.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.util.PriceUtils;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    private Context context;
    private List<TaskBean> taskList;

    public TaskListAdapter(Context context, List<TaskBean> list) {
        this.context = context;
        this.taskList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list; any other index goes straight to List.get with no bounds
        // check.
        return taskList == null ? null : taskList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TaskItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TaskItemViewHolder();
            // Inflated with a null parent, so the layout params of the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.task_item_task, null);
            viewHolder.logoIcon = convertView.findViewById(R.id.task_logo);
            viewHolder.nameText = convertView.findViewById(R.id.task_name);
            viewHolder.remainText = convertView.findViewById(R.id.task_remain_tv);
            viewHolder.priceText = convertView.findViewById(R.id.task_price);
            viewHolder.addMoneyText = convertView.findViewById(R.id.tv_add_money);
            // The holder is stored as the tag so that recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskItemViewHolder) convertView.getTag();
        }
        TaskBean taskBean = taskList.get(i);
        // A null entry leaves a recycled row showing the previous task's data.
        if (taskBean != null) {
            // Without a logoUrl, the image view is cleared so a recycled row shows no stale logo.
            if (!TextUtils.isEmpty(taskBean.logoUrl)) {
                ImageLoaderHolder.getLoader().displayImage(viewHolder.logoIcon, taskBean.logoUrl);
            } else {
                viewHolder.logoIcon.setImageDrawable(null);
            }
            viewHolder.nameText.setText(taskBean.name);
            // Both branches set text, colour, background and the visibility of addMoneyText, so a
            // recycled row never keeps the other pay type's styling.
            if (taskBean.payType == 1) {
                // A null score becomes a non-null string before PriceUtils formats it with the 青豆
                // unit.
                String qingdouStr = "领" + PriceUtils.getPrice(StringUtils2.getNonNUllString(taskBean.score), "青豆");
                viewHolder.priceText.setText(qingdouStr);
                viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                viewHolder.priceText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_price_green));
                viewHolder.addMoneyText.setVisibility(View.GONE);
            } else {
                String priceStr = "领" + PriceUtils.getPrice(StringUtils2.getNonNUllString(taskBean.price), "元");
                viewHolder.priceText.setText(priceStr);
                viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.c_ff8000));
                viewHolder.priceText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_price));
                if (!TextUtils.isEmpty(taskBean.ticketMaxMsg)) {
                    viewHolder.addMoneyText.setText(taskBean.ticketMaxMsg);
                    viewHolder.addMoneyText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.addMoneyText.setVisibility(View.GONE);
                }
            }
            // E.g. quantity 50 and applyCnt 12 show "剩余38份"; the difference is shown as computed.
            int remainCount = taskBean.quantity - taskBean.applyCnt;
            viewHolder.remainText.setText("剩余" + remainCount + "份");
        }
        return convertView;
    }

    /**
     * Plain cache of one row's views, kept in the row's tag.
     */
    class TaskItemViewHolder {
        ImageView logoIcon;
        TextView nameText;
        TextView remainText;
        TextView priceText;
        TextView addMoneyText;
    }
}
