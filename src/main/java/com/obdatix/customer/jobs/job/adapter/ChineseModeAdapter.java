/*
 * Lists the Chinese text of each ChineseMode as a row and highlights every row whose text equals
 * the selected value. Both constructors and both setData overloads copy only the getChinese()
 * strings into data, so display and selection compare plain strings. setData refreshes the list
 * through notifyDataSetChanged. getView reuses inflated rows through a ViewHolder stored as the
 * view tag, and sets color and underline visibility on every bind so a recycled row never keeps
 * the previous row's highlight.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import java.util.ArrayList;
import java.util.List;

public class ChineseModeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds only the display strings; it starts empty here, so getCount returns 0 before any data
     * is set.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Compared with equals against each row's text; null matches no row, so nothing is
     * highlighted.
     */
    private String selectedValue;


    public ChineseModeAdapter(Context context, String selectedValue, List<ChineseMode> list) {
        this.context = context;
        this.selectedValue = selectedValue;
        for (ChineseMode chineseMode : list) {
            data.add(chineseMode.getChinese());
        }
    }

    /**
     * Preselects the first mode. When context or list is null, or the list is empty, it returns at
     * once, leaving context and selectedValue null and data empty.
     */
    public ChineseModeAdapter(Context context, List<ChineseMode> list) {
        if (context == null || list == null || list.size() <= 0) {
            return;
        }
        this.context = context;
        for (ChineseMode chineseMode : list) {
            data.add(chineseMode.getChinese());
        }
        ChineseMode chineseMode = list.get(0);
        selectedValue = chineseMode.getChinese();
    }

    /**
     * Keeps the current selectedValue, so the highlight survives a reload if the same text is
     * still present.
     */
    public void setData(List<ChineseMode> list) {
        data.clear();
        for (ChineseMode chineseMode : list) {
            data.add(chineseMode.getChinese());
        }
        notifyDataSetChanged();
    }

    public void setData(List<ChineseMode> list, String selectedValue) {
        data.clear();
        this.selectedValue = selectedValue;
        for (ChineseMode chineseMode : list) {
            data.add(chineseMode.getChinese());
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
        // If two modes share the same text, every matching row is highlighted.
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
