/*
 * Dialog button handler carrying one application id: it reports the click to ViewEventTracker,
 * then calls SignAdapter.onHireConfirmed, which closes the adapter's dialog and sends the hire
 * reminder for that id.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class HireConfirmDialogListener implements DialogInterface.OnClickListener {

    private final SignAdapter adapter;
    private final long applyId;

    HireConfirmDialogListener(SignAdapter adapter, long applyId) {
        this.adapter = adapter;
        this.applyId = applyId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewEventTracker.onClick(this, dialogInterface, i);
        adapter.onHireConfirmed(applyId, dialogInterface, i);
    }

}
