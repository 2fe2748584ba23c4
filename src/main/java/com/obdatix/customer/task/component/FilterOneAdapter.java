/*
 * List adapter for a single-choice filter over KVBean entries. Each row shows the entry's value,
 * in green_v44 when selected and gray6 otherwise. The selection is stored as a flag on the items
 * themselves. setSelectedEntity rewrites those flags and refreshes the list.
 */
package com.obdatix.customer.task.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.component.BaseSelectAdapter;
import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.task.R;

import java.util.List;

public class FilterOneAdapter extends BaseSelectAdapter<KVBean> {

    public FilterOneAdapter(Context context) {
        super(context);
    }

    public FilterOneAdapter(Context context, List<KVBean> list) {
        super(context, list);
    }

    /**
     * With a non-null entry, each item is marked selected exactly when its key equals the entry's
     * key, so several items sharing that key all become selected. A null entry selects only the
     * first item and leaves the rest unchanged. On an empty list no flag changes, but the list is
     * still refreshed.
     */
    public void setSelectedEntity(KVBean entry) {
        for (int i = 0; i < getCount(); i++) {
            if (entry == null) {
                KVBean kv = getItem(i);
                kv.setSelected(true);
                break;
            } else {
                getItem(i).setSelected(getItem(i).getKey().equals(entry.getKey()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only once per
        // inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_right_listview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KVBean entry = getItem(position);
        holder.nameView.setText(entry.getValue());
        if (entry.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;

        ViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.right_item_name);
        }
    }

}
