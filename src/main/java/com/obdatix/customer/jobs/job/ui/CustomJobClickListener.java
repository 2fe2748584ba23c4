/*
 * Passes a view click to CustomJobActivity.onPopConfirm after handing the view to
 * ViewEventTracker.onClick. CustomJobBackClickListener is the matching cancel path.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CustomJobClickListener implements View.OnClickListener {
  private final CustomJobActivity activity;

  CustomJobClickListener(CustomJobActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.onPopConfirm(view);
  }
}
