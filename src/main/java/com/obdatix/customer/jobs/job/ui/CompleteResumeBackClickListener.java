/*
 * Passes a view click to CompleteResumeActivity.onDayPopCancel after handing the view to
 * ViewEventTracker.onClick. CompleteResumeClickListener routes to onDayPopConfirm instead.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CompleteResumeBackClickListener implements View.OnClickListener {
  private final CompleteResumeActivity activity;

  CompleteResumeBackClickListener(CompleteResumeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.onDayPopCancel(view);
  }
}
