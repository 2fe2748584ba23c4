/*
 * Shows the value string of each KVBean as a row and highlights every row whose text equals
 * selectedValue. Keys are dropped when data is filled, so selection works on the displayed value,
 * not on the key. setData replaces the rows and calls notifyDataSetChanged, and one overload also
 * changes the selection. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class KVBeanAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();
    private String selectedValue;

    /**
     * Copies the values in list order; list must not be null, since it is iterated directly.
     */
    public KVBeanAdapter(Context context, String selectedValue, List<KVBean> list) {
        this.context = context;
        this.selectedValue = selectedValue;
        for (KVBean kvBean : list) {
            data.add(kvBean.getValue());
        }
    }

    public void setData(List<KVBean> list) {
        data.clear();
        for (KVBean kvBean : list) {
            data.add(kvBean.getValue());
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first so old values never mix with the new list; the new selection takes effect on
     * the redraw triggered below.
     */
    public void setData(List<KVBean> list, String selectedValue) {
        data.clear();
        this.selectedValue = selectedValue;
        for (KVBean kvBean : list) {
            data.add(kvBean.getValue());
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(data.get(position));
        // Recolors the text and toggles the line in both branches on every bind, because a
        // recycled row still carries the state of the position it showed before.
        if (data.get(position).equals(selectedValue)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        View lineView;
    }
}
