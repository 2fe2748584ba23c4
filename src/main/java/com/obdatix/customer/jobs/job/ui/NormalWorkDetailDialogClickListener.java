/*
 * Click listener bound to one Dialog that records each click and then passes that dialog to the
 * static NormalWorkDetailFragment.dismissDialog.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Dialog;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class NormalWorkDetailDialogClickListener implements View.OnClickListener {

    /**
     * No fragment instance is held; only this dialog is kept.
     */
    private final Dialog dialog;

    NormalWorkDetailDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        NormalWorkDetailFragment.dismissDialog(dialog, view);
    }
}
