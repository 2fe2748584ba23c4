/*
 * Item-click listener that records each list click and then passes it, with the
 * SelectableListAdapter given at construction, to HomePageInternFragment.onPositionGroupSelected.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.SelectableListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternDataItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    /**
     * Fixed at construction; clicks keep using this adapter even if the AdapterView's adapter is
     * replaced later.
     */
    private final SelectableListAdapter selectableListAdapter;

    HomePageInternDataItemClickListener(HomePageInternFragment homePageInternFragment, SelectableListAdapter selectableListAdapter) {
        this.fragment = homePageInternFragment;
        this.selectableListAdapter = selectableListAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        // Position and id are forwarded unchanged from the AdapterView callback.
        fragment.onPositionGroupSelected(selectableListAdapter, adapterView, view, position, id);
    }
}
