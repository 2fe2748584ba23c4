/*
 * Item-click listener that records each click and then forwards position and row id unchanged to
 * HomePageInternFragment.onSortSelected.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternPlainItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    HomePageInternPlainItemClickListener(HomePageInternFragment homePageInternFragment) {
        this.fragment = homePageInternFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l the adapter's row id for it.
        fragment.onSortSelected(adapterView, view, n, l);
    }
}
