/*
 * Adds a per-row selection mode to the simple work list adapter, where each job gets a CheckState
 * that starts selected and is created once in the constructor from the initial list. When
 * showCheckBox(true) is set, getView replaces each row's hot tag and short-name area with a check
 * box, and tapping the box's holder view changes that box's state. Check changes come back through
 * onCheckedChanged and are stored in checkStates by the row position kept in the box's tag.
 * getSelectJob then reads checkStates and the work list index by index.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.quanovan.mobile.track.ViewEventTracker;

import java.util.ArrayList;
import java.util.List;

public class CheckableJobAdapter extends SimpleWorkListAdapter implements View.OnClickListener, CustomCheckBox.OnCheckedChangeListener {
    /**
     * Read only in getView, so a change made by showCheckBox shows on each row the next time it is
     * drawn.
     */
    private boolean selectMode = false;
    private List<CheckState> checkStates = new ArrayList<>();

    static class CheckState{
        /**
         * Defaults to true, so before any user action getSelectJob returns every job.
         */
        public boolean selected = true;
    }
    public CheckableJobAdapter(Context context, List<WorkEntity> workList) {
        super(context, workList);
        initCheckStates(workList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position,convertView,parent);
        // Relies on the base adapter having stored a ViewHolder as the row's tag.
        ViewHolder viewHolder = (ViewHolder)convertView.getTag();
        ViewGroup.LayoutParams params = viewHolder.contentLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.contentLayout.setLayoutParams(params);

        viewHolder.checkBox = convertView.findViewById(R.id.company_select_check);
        viewHolder.selectView = convertView.findViewById(R.id.company_select_check_holder);
        CheckState p = checkStates.get(position);
        if(selectMode){
            // A hot tag that is not INVISIBLE marks a row still in normal layout, and only then
            // are visibilities switched and listeners attached; a recycled row already in select
            // mode skips this block.
            if(viewHolder.hotTag.getVisibility() != View.INVISIBLE){
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setOnCheckedChangeListener(this);
                viewHolder.selectView.setVisibility(View.VISIBLE);
                viewHolder.selectView.setOnClickListener(this);

                viewHolder.hotTag.setVisibility(View.INVISIBLE);
                viewHolder.companyShortNameLayout.setVisibility(View.INVISIBLE);
            }
            // Tags are refreshed on every bind because recycled rows change position, and the
            // position is set before setChecked so any change callback maps to this row.
            viewHolder.checkBox.setTag(position);
            viewHolder.selectView.setTag(viewHolder.checkBox);
            viewHolder.checkBox.setChecked(p.selected);

        }else{

            // A visible check box marks a row still in select layout, so only such rows are
            // switched back to the hot tag and short name.
            if(viewHolder.checkBox.getVisibility() != View.GONE){
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.selectView.setVisibility(View.GONE);
                viewHolder.hotTag.setVisibility(View.VISIBLE);
                viewHolder.companyShortNameLayout.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Walks checkStates and workList in step and returns the part-job ids of selected rows as
     * strings; for ids 11, 12 and 13 with only the second unchecked it returns "11" and "13".
     */
    public List<String> getSelectJob(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < checkStates.size(); i++) {
            CheckState p = checkStates.get(i);
            if(p.selected){
                WorkEntity j = workList.get(i);
                list.add(j.getPartJobId() + "");
            }
        }
        return list;
    }

    private void initCheckStates(List<WorkEntity> workList){
        for (int i = 0; i < workList.size(); i++) {
            checkStates.add(new CheckState());
        }
    }

    /**
     * Only sets the flag and does not redraw rows.
     */
    public void showCheckBox(boolean show) {
        selectMode = show;
    }


    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // the holder view carries its check box as tag
        CustomCheckBox checkBox = (CustomCheckBox) v.getTag();
        checkBox.changeCheckState();
    }

    @Override
    public void onCheckedChanged(View v, boolean checked) {
        int position = (int)v.getTag();
        // Ignores a position that has no matching CheckState.
        if(position < checkStates.size()){
            CheckState p = checkStates.get(position);
            p.selected = checked;
        }
    }
}
