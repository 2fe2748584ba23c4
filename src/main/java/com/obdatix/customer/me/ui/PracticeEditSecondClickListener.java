/*
 * Forwards a view click to PracticeEditActivity.onDeleteConfirm, first passing the same view to
 * ViewEventTracker.onClick, so all handling stays in the activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PracticeEditSecondClickListener implements View.OnClickListener {
  private final PracticeEditActivity activity;

  PracticeEditSecondClickListener(PracticeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onDeleteConfirm(v);
  }
}
