/*
 * Dialog button listener that reports the click to ViewEventTracker, then calls the static
 * CollectionJobsFragment.dismissDialog with the stored dialog and the pressed button, so it needs
 * no fragment instance.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;

import com.obdatix.common.view.QTSimpleDialog;
import com.quanovan.mobile.track.ViewEventTracker;

final class SimpleDialogClickListener implements DialogInterface.OnClickListener{
    private final QTSimpleDialog dialog;

    SimpleDialogClickListener(QTSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewEventTracker.onClick(this,dialogInterface,i);

        CollectionJobsFragment.dismissDialog(dialog,dialogInterface,i);
    }
}
