/*
 * Dialog button listener that reports itself, the dialog and the button index to ViewEventTracker,
 * then passes that dialog and index to the fragment's onLimitDialogCancel.
 */
package com.obdatix.customer.task.ui;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDetailDialogClickListener implements DialogInterface.OnClickListener {
    private final SignTaskDetailNewFragment fragment;

    SignDetailDialogClickListener(SignTaskDetailNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewEventTracker.onClick(this, dialogInterface, i);
        fragment.onLimitDialogCancel(dialogInterface, i);
    }
}
