/*
 * Handles a click on one row of WorkListAdapter: it records the click with ViewEventTracker and
 * passes the position and entity captured at bind time to the owner's dispatchItemClick.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.View;

import com.obdatix.customer.jobs.job.entity.WorkEntity;
import com.quanovan.mobile.track.ViewEventTracker;

final class WorkClickListener implements View.OnClickListener {
    private final WorkListAdapter owner;
    private final int position;
    private final WorkEntity workEntity;

    WorkClickListener(WorkListAdapter owner, int position, WorkEntity workEntity) {
        this.owner = owner;
        this.position = position;
        this.workEntity = workEntity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        owner.dispatchItemClick(position,workEntity,v);
    }
}
