/*
 * Stateless click handler shared through the single INSTANCE: it reports the click to
 * ViewEventTracker and then calls SignAdapter.onEmptyClick, which does nothing.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class EmptyClickListener implements View.OnClickListener {
    static final View.OnClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }
    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        SignAdapter.onEmptyClick(view);
    }
}
