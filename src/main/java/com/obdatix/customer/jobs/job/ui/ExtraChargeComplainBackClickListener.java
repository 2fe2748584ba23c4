/*
 * Turns an item click in a list dialog into a permission-checked photo capture on
 * ExtraChargeComplainFragment: the view goes to ViewEventTracker.onClick first, then to
 * takePhotoWithPermission.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class ExtraChargeComplainBackClickListener implements ListDialogBuilder.ItemClickCallback {
  private final ExtraChargeComplainFragment fragment;

  ExtraChargeComplainBackClickListener(ExtraChargeComplainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    fragment.takePhotoWithPermission(view);
  }
}
