/*
 * List-dialog item callback that reports the click to ViewEventTracker, then passes the clicked
 * view on to CommonComplainFragment.onCameraClick, keeping no state beyond the fragment.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ComplainFirstClickListener implements ListDialogBuilder.ItemClickCallback{
    private final CommonComplainFragment fragment;

    ComplainFirstClickListener(CommonComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);

        fragment.onCameraClick(view);
    }
}
