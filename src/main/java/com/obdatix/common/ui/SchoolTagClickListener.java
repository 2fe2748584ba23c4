/*
 * Item click listener for the tag list of RegSelectSchoolActivity. It records the click with
 * ViewEventTracker, then passes every argument unchanged to onTagClick, which changes the selected
 * tag.
 */
package com.obdatix.common.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SchoolTagClickListener implements AdapterView.OnItemClickListener {

    private final RegSelectSchoolActivity activity;

    SchoolTagClickListener(RegSelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, parent, view, position, id);
        activity.onTagClick(parent, view, position, id);
    }
}
