/*
 * Dialog button handler carrying an application id as a String: it reports the click to
 * ViewEventTracker, then calls SignAdapter.onRemindPayConfirmed, which closes the dialog and sends
 * the pay-reminder request for that id.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class RemindPayDialogListener implements DialogInterface.OnClickListener {

    private final SignAdapter adapter;
    private final String applyId;

    RemindPayDialogListener(SignAdapter adapter, String applyId) {
        this.adapter = adapter;
        this.applyId = applyId;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ViewEventTracker.onClick(this, dialogInterface, which);
        adapter.onRemindPayConfirmed(applyId, dialogInterface, which);
    }
}
