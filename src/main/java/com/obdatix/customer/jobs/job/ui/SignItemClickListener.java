/*
 * Item-click listener that records each click with ViewEventTracker and then forwards the four
 * item-click values to SignFragment.onListItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignItemClickListener implements AdapterView.OnItemClickListener {

    private final SignFragment fragment;

    SignItemClickListener(SignFragment signFragment) {
        this.fragment = signFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l its row id, passed as received.
        fragment.onListItemClick(adapterView, view, n, l);
    }
}
