/*
 * Provides a ListView adapter for PinnedSectionListView that shows school names. An entry whose
 * school id is 0 gets view type 0, which the pinned list treats as a section header that stays
 * pinned while scrolling; all other entries get type 1. Both types use the same layout and show
 * the entry's name.
 */
package com.obdatix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.component.pinned.PinnedSectionListView;
import com.obdatix.common.entity.SchoolClass;

import java.util.ArrayList;
import java.util.List;

public class SchoolListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * The constructor replaces this initial list with its argument, which may be null; getCount
     * and getItem treat null as an empty list.
     */
    private List<SchoolClass>schools=new ArrayList<>();

    private Context context;

    public SchoolListAdapter(Context context,List<SchoolClass>schools) {
        this.context=context;
        this.schools=schools;
    }

    public void setList(List<SchoolClass> list){
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // appear after the next notify.
        this.schools = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schools==null?0: schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools==null?null:schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SchoolViewHolder holder;
        if (view == null) {
            holder = new SchoolViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_school_search, null);
            holder.nameView = (TextView) view.findViewById(R.id.search_result_school_name);
            view.setTag(holder);
        } else {
            holder = (SchoolViewHolder) view.getTag();
        }
        // Header rows and normal rows are bound the same way.
        holder.nameView.setText(schools.get(i).getName());
        return view;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry with school id 0 gets type 0 and is pinned, and an entry with id
        // 15 gets type 1.
        return schools.get(position).getSchoolId() == 0 ? 0: 1;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values, 0 and 1, that getItemViewType returns.
        return 2;
    }


    private class SchoolViewHolder {
        TextView nameView;
    }
}
