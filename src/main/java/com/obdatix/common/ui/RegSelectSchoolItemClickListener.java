/*
 * Forwards list item clicks to the school-selection activity's onSchoolItemClick, after reporting
 * each click to the view event tracker.
 */
package com.obdatix.common.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class RegSelectSchoolItemClickListener implements AdapterView.OnItemClickListener {
    private final RegSelectSchoolActivity activity;

    RegSelectSchoolItemClickListener(RegSelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Tracking runs first with the same arguments, so the click is logged before the activity
        // acts on it.
        ViewEventTracker.onItemClick(this,parent,view,position,id);
        this.activity.onSchoolItemClick(parent, view, position, id);
    }
}
