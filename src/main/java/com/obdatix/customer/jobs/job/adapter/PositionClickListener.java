/*
 * Click handler holding a row index fixed when it is built: it reports the click to
 * ViewEventTracker, then passes that position and the view to SearchHistoryAdapter.deleteItem.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PositionClickListener implements View.OnClickListener {

    private final SearchHistoryAdapter owner;
    private final int position;

    PositionClickListener(SearchHistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.deleteItem(position, view);
    }
}
