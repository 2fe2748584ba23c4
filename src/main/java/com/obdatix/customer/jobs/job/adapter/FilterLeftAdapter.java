/*
 * Lists first-level WorkFirstClassEntity categories for the left column of a filter. Selection is
 * a flag on each entity that setSelectedEntity sets, and getView styles rows from it. The
 * inflater, context and data list come from BaseSelectAdapter.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.component.BaseSelectAdapter;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.customer.jobs.R;

import java.util.List;

/**
 * 左边分类adapter
 */
public class FilterLeftAdapter extends BaseSelectAdapter<WorkFirstClassEntity> {

    /**
     * Instantiates a new Left adapter.
     *
     * @param context the context
     */
    public FilterLeftAdapter(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Left adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public FilterLeftAdapter(Context context, List<WorkFirstClassEntity> data) {
        super(context, data);
    }

    /**
     * 设置选中实体
     *
     * @param entity the entity
     */
    public void setSelectedEntity(WorkFirstClassEntity entity) {
        // Every item is rewritten: only items whose classification id equals the given entity's
        // are selected, and a null entity clears all selections. notifyDataSetChanged then redraws
        // all rows with the new flags.
        List<WorkFirstClassEntity> data = getDataList();
        for (WorkFirstClassEntity bean : data) {
            bean.setSelected(entity != null && bean.getClassificationId() == entity.getClassificationId());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftViewHolder holder;
        // The holder is stored in the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.left_listview_item, null);
            holder = new LeftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftViewHolder) convertView.getTag();
        }

        WorkFirstClassEntity entity = getItem(position);
        holder.name.setText(entity.getName());
        // Both branches set the text color and the background, so a recycled row never keeps the
        // previous row's selected styling.
        if (entity.isSelected()) {
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.itemLayout.setBackgroundColor(Color.WHITE);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    static class LeftViewHolder {
        /**
         * The Name.
         */
        TextView name;
        /**
         * The Item layout.
         */
        RelativeLayout itemLayout;

        LeftViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.left_item_name);
            itemLayout = (RelativeLayout) view.findViewById(R.id.left_item_rl);
        }
    }
}
