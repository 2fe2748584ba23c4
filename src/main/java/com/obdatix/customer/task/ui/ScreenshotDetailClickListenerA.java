/*
 * Item callback for a ListDialogBuilder dialog: each click is reported to ViewEventTracker first,
 * then the same view goes to the detail fragment's onAlbumClick handler.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ScreenshotDetailClickListenerA implements ListDialogBuilder.ItemClickCallback {
    private final ScreenshotTaskDetailFragment fragment;

    ScreenshotDetailClickListenerA(ScreenshotTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        fragment.onAlbumClick(view);
    }
}
