/*
 * List-dialog item callback that reports the click to ViewEventTracker, then passes the clicked
 * view on to CommonComplainFragment.onAlbumClick, keeping no state beyond the fragment.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ComplainSecondClickListener implements ListDialogBuilder.ItemClickCallback{
    private final CommonComplainFragment fragment;

    ComplainSecondClickListener(CommonComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);

        fragment.onAlbumClick(view);
    }
}
