/*
 * Passes a view click to CompleteResumeActivity.onDayPopConfirm, after handing the view to
 * ViewEventTracker.onClick. The activity is fixed at construction.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CompleteResumeClickListener implements View.OnClickListener {
  private final CompleteResumeActivity activity;

  CompleteResumeClickListener(CompleteResumeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.onDayPopConfirm(view);
  }
}
