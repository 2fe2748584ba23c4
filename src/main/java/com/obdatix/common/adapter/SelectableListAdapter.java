/*
 * Provides a ListView adapter that shows a list of mixed entity objects by name and highlights one
 * selected row with green text and a visible underline. getView chooses the label with instanceof
 * checks over five entity types and hides the count view for each of them. The selected index is
 * kept here; setSelectedPosition does not notify, so the caller must refresh the list after
 * changing it.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.InternSecondBean;
import com.obdatix.common.entity.RegionTownsBean;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.entity.WorkSecondClassEntity;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The element type is unknown until bind time, where each item is checked against the
     * supported entity classes.
     */
    private List<?> items;

    public SelectableListAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this method does not check for a null list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder;
        if (convertView == null) {
            holder = new ClassViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.right_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.right_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.right_item_count);
            holder.lineView = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }

        // An item that matches none of the five types changes no text, so its row keeps whatever
        // name the recycled view showed before.
        Object item = items.get(position);
        // Every recognized type hides the count view, and no branch in this adapter makes it
        // visible.
        if (item instanceof WorkSecondClassEntity){
            holder.nameView.setText(((WorkSecondClassEntity) item).getName());
            holder.countView.setVisibility(View.GONE);
        }
        if (item instanceof SchoolClass){
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((SchoolClass) item).getName());
        }
        if (item instanceof TownVO){
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((TownVO) item).getTownName());
        }
        if (item instanceof RegionTownsBean){
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((RegionTownsBean) item).townName);
        }
        if (item instanceof InternSecondBean){
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((InternSecondBean) item).getPositionName());
        }
        // Both branches reset the colour and the line, so a recycled row never keeps an old
        // highlight. INVISIBLE keeps the line's space, so selected and unselected rows stay the
        // same height.
        if (position == selectedPosition) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.lineView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ClassViewHolder {
        TextView nameView, countView;
        View lineView;
    }

    /**
     * The default of 0 highlights the first row; there is no range check, so an out-of-range index
     * simply highlights no row.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only the index is stored; no redraw happens until the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The selected index is kept as it is, so it now points into the new list.
     */
    public void setData(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
