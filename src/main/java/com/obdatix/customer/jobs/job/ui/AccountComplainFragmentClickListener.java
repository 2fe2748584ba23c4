/*
 * Turns an item click in a list dialog into a photo capture on AccountComplainFragment: the
 * clicked view goes to ViewEventTracker.onClick first, then to checkPermissionAndTakePhoto.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class AccountComplainFragmentClickListener implements ListDialogBuilder.ItemClickCallback {
  private final AccountComplainFragment fragment;

  AccountComplainFragmentClickListener(AccountComplainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    fragment.checkPermissionAndTakePhoto(view);
  }
}
