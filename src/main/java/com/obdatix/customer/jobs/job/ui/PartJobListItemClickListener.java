/*
 * Item-click listener that records each click with ViewEventTracker and then forwards the four
 * item-click values to PartJobListFragment.onWorkItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class PartJobListItemClickListener implements AdapterView.OnItemClickListener {

    private final PartJobListFragment fragment;

    PartJobListItemClickListener(PartJobListFragment partJobListFragment) {
        this.fragment = partJobListFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l its row id, passed as received.
        fragment.onWorkItemClick(adapterView, view, n, l);

    }
}
