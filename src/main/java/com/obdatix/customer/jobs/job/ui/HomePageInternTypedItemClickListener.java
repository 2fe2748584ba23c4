/*
 * Item-click listener that records each click and then forwards it, together with the
 * LeftListAdapter captured at construction, to HomePageInternFragment.onTownSelected.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.LeftListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternTypedItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    /**
     * Fixed at construction; this adapter is passed on every click rather than the clicked
     * AdapterView's own adapter.
     */
    private final LeftListAdapter leftListAdapter;

    HomePageInternTypedItemClickListener(HomePageInternFragment homePageInternFragment, LeftListAdapter leftListAdapter) {
        this.fragment = homePageInternFragment;
        this.leftListAdapter = leftListAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        // Adapter first, then AdapterView, row view, position and id exactly as delivered.
        fragment.onTownSelected(leftListAdapter, adapterView, view, position, id);
    }
}
