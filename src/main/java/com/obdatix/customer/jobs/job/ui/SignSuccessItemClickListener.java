/*
 * Item-click listener that records each click with ViewEventTracker and then forwards the four
 * item-click values to SignSuccessActivity.onWorkItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignSuccessItemClickListener implements AdapterView.OnItemClickListener {

    private final SignSuccessActivity activity;

    SignSuccessItemClickListener(SignSuccessActivity signSuccessActivity) {
        this.activity = signSuccessActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int n, long l) {
        ViewEventTracker.onItemClick(this, adapterView, view, n, l);
        // n is the clicked position and l its row id, passed as received.
        activity.onWorkItemClick(adapterView, view, n, l);
    }
}
