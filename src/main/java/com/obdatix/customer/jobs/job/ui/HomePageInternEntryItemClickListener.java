/*
 * Item-click listener that records each click and then forwards it, with the LeftListAdapter
 * captured at construction, to HomePageInternFragment.onPositionSelected.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.LeftListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternEntryItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    /**
     * Bound once; every click hands over this same adapter instance regardless of which
     * AdapterView fired.
     */
    private final LeftListAdapter leftListAdapter;

    HomePageInternEntryItemClickListener(HomePageInternFragment homePageInternFragment, LeftListAdapter leftListAdapter) {
        this.fragment = homePageInternFragment;
        this.leftListAdapter = leftListAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ViewEventTracker.onItemClick(this, adapterView, view, position, id);
        // Adapter first, then the four item-click values unchanged.
        fragment.onPositionSelected(leftListAdapter, adapterView, view, position, id);

    }
}
