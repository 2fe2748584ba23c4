/*
 * Dialog button listener that records each press with ViewEventTracker and then calls
 * SignDetailActivityNew.shareFromDialog.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDetailDialogClickListener implements DialogInterface.OnClickListener {

    private final SignDetailActivityNew activity;

    SignDetailDialogClickListener(SignDetailActivityNew signDetailActivityNew) {
        this.activity = signDetailActivityNew;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        ViewEventTracker.onClick(this, dialogInterface, n);
        activity.shareFromDialog(dialogInterface, n);
    }
}
