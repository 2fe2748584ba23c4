package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.component.BaseSelectAdapter;
import com.obdatix.common.entity.KVBean;
import com.obdatix.customer.jobs.R;

import java.util.List;

/**
 * 二级分类adapter
 */
public class FilterOneAdapter extends BaseSelectAdapter<KVBean> {

    /**
     * Instantiates a new Filter right adapter.
     *
     * @param context the context
     */
    public FilterOneAdapter(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Filter right adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public FilterOneAdapter(Context context, List<KVBean> data) {
        super(context, data);
    }

    /**
     * 设置选中实体
     *
     * @param entity the entity
     */
    public void setSelectedEntity(KVBean entity) {
        for (int i = 0; i < getCount(); i++) {
            if (entity == null) {
                getItem(i).setSelected(i == 0);
                continue;
            }
            getItem(i).setSelected(getItem(i).getKey().equals(entity.getKey()));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RightViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_listview_item, null);
            holder = new RightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightViewHolder) convertView.getTag();
        }
        KVBean entity = getItem(position);
        holder.name.setText(entity.getValue());
        // Both branches set color and line visibility because the row may be reused from another
        // item. INVISIBLE keeps the line's space, so the text does not shift.
        if (entity.isSelected()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.line.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The type Right view holder.
     */
    static class RightViewHolder {
        /**
         * The Name.
         */
        TextView name;
        /**
         * The Line.
         */
        View line;

        /**
         * Instantiates a new Right view holder.
         *
         * @param view the view
         */
        RightViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.right_item_name);
            line = view.findViewById(R.id.item_line);
        }

    }

}
