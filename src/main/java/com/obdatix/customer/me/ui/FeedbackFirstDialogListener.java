/*
 * Acts as a ListDialogBuilder item callback that passes the clicked view to
 * ViewEventTracker.onClick and then to FeedbackActivity.onCameraClick, keeping the handling in the
 * activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.obdatix.mobile.qtsui.dialog.ListDialogBuilder;
import com.quanovan.mobile.track.ViewEventTracker;

final class FeedbackFirstDialogListener implements ListDialogBuilder.ItemClickCallback {
  private final FeedbackActivity activity;

  FeedbackFirstDialogListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onCameraClick(v);
  }
}
