/*
 * Item callback for a ListDialogBuilder list: each clicked item view goes first to
 * ViewEventTracker, then to the fragment's takePhotoWithPermission.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ArrearsComplainOptionClickListener implements ListDialogBuilder.ItemClickCallback {

    /**
     * Fixed at construction, so every click reaches the same fragment instance.
     */
    private final ArrearsComplainFragment fragment;

    ArrearsComplainOptionClickListener(ArrearsComplainFragment arrearsComplainFragment) {
        this.fragment = arrearsComplainFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Runs after tracking, so the click is already recorded even if this call throws.
        fragment.takePhotoWithPermission(view);
    }
}
