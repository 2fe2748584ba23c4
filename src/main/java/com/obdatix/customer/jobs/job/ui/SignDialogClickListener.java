/*
 * Dialog button listener that records each press and then calls SignFragment.onCancelDelete with
 * the dialog and button value.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDialogClickListener implements DialogInterface.OnClickListener {

    private final SignFragment fragment;

    SignDialogClickListener(SignFragment signFragment) {
        this.fragment = signFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        ViewEventTracker.onClick(this, dialogInterface, n);
        fragment.onCancelDelete(dialogInterface, n);
    }

}
