/*
 * Item-click listener for a list of example images: each tap is reported to ViewEventTracker, then
 * passed with the items list given at construction to TaskResultView.onExampleImageClick.
 */
package com.obdatix.customer.task.component;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener{

    private final List items;

    ListItemClickListener(List items){
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, parent, view, position, id);
        TaskResultView.onExampleImageClick(items,parent, view, position, id);
    }
}
