/*
 * Adapter for a pinned-section list of SchoolClass search results that draws every entry as a
 * single name row from one layout. Entries with schoolId 0 get view type 0 and all others get type
 * 1; isItemViewTypePinned returns true only for argument 0.
 */
package com.obdatix.customer.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.component.pinned.PinnedSectionListView;
import com.obdatix.customer.me.R;
import com.obdatix.common.entity.SchoolClass;

import java.util.List;

public class SchoolAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
    private Context context;
    /**
     * setList replaces this by reference. A null list counts as empty, so getCount returns 0 and
     * no row is bound.
     */
    private List<SchoolClass> schools;

    public SchoolAdapter(Context context, List<SchoolClass> schools) {
        this.context = context;
        this.schools = schools;
    }

    public void setList(List<SchoolClass> list) {
        this.schools = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools == null ? null : schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        if (null == convertView) {
            holder = new SchoolViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.me_item_school_search, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.search_result_school_name);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        holder.nameView.setText(schools.get(position).name);
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == 0 ? true : false;
    }

    @Override
    public int getItemViewType(int position) {
        // A result with schoolId 0 is type 0 and one with schoolId 42 is type 1. Both types
        // inflate the same layout, and getViewTypeCount must stay 2 to cover them.
        return schools.get(position).schoolId == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private class SchoolViewHolder {
        TextView nameView;

    }
}
