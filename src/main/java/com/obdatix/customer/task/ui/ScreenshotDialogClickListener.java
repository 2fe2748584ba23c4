/*
 * Dialog button listener that reports itself, the dialog and the button index to ViewEventTracker,
 * then forwards that dialog and index to the fragment's onLimitDialogConfirm.
 */
package com.obdatix.customer.task.ui;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotDialogClickListener implements DialogInterface.OnClickListener {
    private final ScreenshotTaskDetailFragment fragment;

    ScreenshotDialogClickListener(ScreenshotTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ViewEventTracker.onClick(this, dialogInterface, i);
        fragment.onLimitDialogConfirm(dialogInterface, i);
    }
}
