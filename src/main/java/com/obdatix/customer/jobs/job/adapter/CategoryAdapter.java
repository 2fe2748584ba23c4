/*
 * Shows second-level work categories in a ListView and marks selected entries with accent text and
 * a visible underline. setSelectedEntity sets each entry's selected flag by matching its
 * classification id, then redraws every row.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.component.BaseSelectAdapter;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.customer.jobs.R;

import java.util.List;

public class CategoryAdapter extends BaseSelectAdapter<WorkSecondClassEntity> {
    public CategoryAdapter(Context context, List<WorkSecondClassEntity> maps) {
        super(context, maps);
    }

    public void setSelectedEntity(WorkSecondClassEntity entity) {
        for (WorkSecondClassEntity e : getList()) {
            // A null entity clears every selection; if several entries share the id, all of them
            // are marked selected.
            e.setSelected(entity != null && e.getClassificationId() == entity.getClassificationId());
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // Rows are recycled by storing the holder in the view's tag, so findViewById runs only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.right_listview_item, null);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        WorkSecondClassEntity category = getItem(position);
        holder.nameView.setText(category.getName());
        if (category.isSelected()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            // INVISIBLE keeps the line's space, so selected and unselected rows keep the same
            // layout.
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class CategoryViewHolder {
        TextView nameView;
        View lineView;

        CategoryViewHolder(View root){
            nameView = root.findViewById(R.id.right_item_name);
            lineView = root.findViewById(R.id.item_line);
        }
    }
}
