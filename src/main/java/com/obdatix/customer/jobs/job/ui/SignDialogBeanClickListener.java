/*
 * Dialog button listener bound to one list entry: each press is recorded, then the captured
 * position and SignBean go to SignFragment.onConfirmDelete.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;

import com.obdatix.customer.jobs.job.entity.SignBean;
import com.quanovan.mobile.track.ViewEventTracker;

final class SignDialogBeanClickListener implements DialogInterface.OnClickListener {

    private final SignFragment fragment;

    /**
     * Fixed when the listener is built; later changes to the list do not update it.
     */
    private final int position;

    private final SignBean bean;

    SignDialogBeanClickListener(SignFragment signFragment, int position, SignBean signBean) {
        this.fragment = signFragment;
        this.position = position;
        this.bean = signBean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ViewEventTracker.onClick(this, dialogInterface, which);
        fragment.onConfirmDelete(position, bean, dialogInterface, which);

    }
}
