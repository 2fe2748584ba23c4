/*
 * Item-click listener for a region list: each click is recorded with ViewEventTracker, then passed
 * with a captured SelectableListAdapter to HomePageInternFragment.onRegionSelected.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.SelectableListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternDataEntryItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    /**
     * Bound at construction; every click hands over this adapter, not one looked up from the
     * AdapterView.
     */
    private final SelectableListAdapter selectableListAdapter;

    HomePageInternDataEntryItemClickListener(HomePageInternFragment fragment, SelectableListAdapter selectableListAdapter) {
        this.fragment = fragment;
        this.selectableListAdapter = selectableListAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        // Adapter comes first, followed by the AdapterView, row view, position and row id exactly
        // as delivered.
        fragment.onRegionSelected(selectableListAdapter, adapterView, view, position, id);
    }
}
