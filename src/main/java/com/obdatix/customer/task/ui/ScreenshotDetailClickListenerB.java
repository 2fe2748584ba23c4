/*
 * Item callback for a ListDialogBuilder dialog: each click is reported to ViewEventTracker first,
 * then the same view goes to the detail fragment's onTakePhotoClick handler.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotDetailClickListenerB implements ListDialogBuilder.ItemClickCallback {
    private final ScreenshotTaskDetailFragment fragment;

    ScreenshotDetailClickListenerB(ScreenshotTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        fragment.onTakePhotoClick(view);
    }
}
