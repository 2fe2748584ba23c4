/*
 * List adapter for a single-column selector that accepts mixed entity types and shows one name per
 * row. getView recycles rows through an ItemHolder kept as the view tag. It picks the display text
 * by checking the row object's type. It paints the selected row green on white and every other row
 * gray on transparent. The selected index starts at 0, so the first row is highlighted until
 * setSelectedPosition is called.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.InternFirstBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.RegionProvinceBean;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.WorkFirstClassEntity;

import java.util.ArrayList;
import java.util.List;

public class LeftListAdapter extends BaseAdapter {
    private List<?> items;
    private Context context;
    private int selectedPosition = 0;

    public LeftListAdapter(Context context, List<?> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Inflates the row and looks up its child views only for a new row; recycled rows reuse
        // the holder stored as their tag.
        if (null == convertView) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.left_listview_item, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.left_item_rl);
            holder.nameView = (TextView) convertView.findViewById(R.id.left_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.left_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        WorkFirstClassEntity changeBean;
        Object obj = this.items.get(position);
        // Each supported type sets the name from its own field and hides the count view. An object
        // of any other type leaves the recycled row's earlier text in place.
        if (obj instanceof WorkFirstClassEntity) {
            changeBean = (WorkFirstClassEntity) obj;
            holder.nameView.setText(changeBean.getName());
            holder.countView.setVisibility(View.GONE);
        }

        if (obj instanceof SchoolTagVO) {
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((SchoolTagVO) obj).getSchoolTag());
        }

        if (obj instanceof ProvinceVO) {
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((ProvinceVO) obj).getName());
        }

        if (obj instanceof InternFirstBean) {
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((InternFirstBean) obj).getChinese());
        }

        if (obj instanceof RegionProvinceBean) {
            holder.countView.setVisibility(View.GONE);
            holder.nameView.setText(((RegionProvinceBean) obj).provinceName);
        }

        // Both colors are reset on every bind, because recycled rows would otherwise keep another
        // row's highlight.
        if (position == this.selectedPosition) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.green_v44));
            holder.container.setBackgroundColor(Color.WHITE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray6));
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the list must be redrawn, for example with notifyDataSetChanged,
     * before the new highlight shows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class ItemHolder {
        RelativeLayout container;
        TextView nameView;
        TextView countView;
    }

}
