package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.LeftListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Sends the LeftListAdapter captured at construction to onTownSelected with every item click. The
 * tracker is called before the handler, so tracking never depends on it.
 */
final class HomePageInternTypedItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    private final LeftListAdapter item;

    HomePageInternTypedItemClickListener(HomePageInternFragment homePageInternFragment, LeftListAdapter leftListAdapter) {
        this.fragment = homePageInternFragment;
        this.item = leftListAdapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        fragment.onTownSelected(item, adapterView, view, n, l);
    }
}
