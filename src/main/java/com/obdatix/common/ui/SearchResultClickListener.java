/*
 * Item click listener for the search result list. It records the click with ViewEventTracker, then
 * passes every argument unchanged to onSearchResultClick, which removes header rows from the
 * position.
 */
package com.obdatix.common.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    private final RegSelectSchoolActivity activity;

    SearchResultClickListener(RegSelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, parent, view, position, id);
        activity.onSearchResultClick(parent, view, position, id);
    }
}
