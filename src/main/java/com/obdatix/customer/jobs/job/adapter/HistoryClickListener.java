package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Handles a tap on the history button row: it tracks the tap, then calls openHistory with the row
 * view captured at construction and the clicked view.
 */
final class HistoryClickListener implements View.OnClickListener {
    private final View view;

    HistoryClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        ExperienceHistoryAdapter2.HistoryButtonViewHolder.openHistory(view, v);
    }
}
