/*
 * Click listener for one JobCategoryAdapter cell: it keeps the adapter and the position captured
 * at bind time, records the tap with ViewEventTracker, then passes position and view to
 * notifyItemClick.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CategoryClickListener implements View.OnClickListener {
    private final JobCategoryAdapter owner;
    private final int  position;

    CategoryClickListener(JobCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.notifyItemClick(position,view);
    }
}
