/*
 * Forwards a dialog button press to the owning jobs fragment. The click is first reported to
 * ViewEventTracker, then the dialog, list position and pressed button go to
 * CollectionJobsFragment.onDeleteConfirmed.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;

import com.obdatix.common.view.QTSimpleDialog;
import com.quanovan.mobile.track.ViewEventTracker;

final class CollectionDialogClickListener implements DialogInterface.OnClickListener {
    private final CollectionJobsFragment fragment;

    private final QTSimpleDialog dialog;

    /**
     * The list position is captured at construction and passed through unchanged, so one listener
     * instance serves exactly one row.
     */
    private final int position;

    CollectionDialogClickListener(CollectionJobsFragment fragment, QTSimpleDialog dialog, int position) {
        this.fragment = fragment;

        this.dialog = dialog;

        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewEventTracker.onClick(this,dialogInterface,i);

        fragment.onDeleteConfirmed(dialog,position,dialogInterface,i);
    }
}
