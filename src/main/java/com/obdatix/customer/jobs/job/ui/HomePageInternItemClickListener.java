/*
 * Item-click listener that records each click with ViewEventTracker and then forwards the four
 * standard item-click values to HomePageInternFragment.onPracticeItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomePageInternItemClickListener implements AdapterView.OnItemClickListener {

    private final HomePageInternFragment fragment;

    HomePageInternItemClickListener(HomePageInternFragment homePageInternFragment) {
        this.fragment = homePageInternFragment;
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l its row id, both passed as received.
        fragment.onPracticeItemClick(adapterView, view, n, l);
    }
}
