/*
 * Reports each list item click, with the listener itself, to ViewEventTracker, then forwards the
 * adapter view, item view, position and id to the fragment's onListItemClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignItemClickListener implements AdapterView.OnItemClickListener {
    private final SignTaskFragment fragment;

     SignItemClickListener(SignTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, i, l);
        fragment.onListItemClick(adapterView, view, i, l);
    }
}
