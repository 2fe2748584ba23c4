/*
 * Forwards a view click to PracticeEditActivity.onDeleteCancel, first passing the same view to
 * ViewEventTracker.onClick, so all handling stays in the activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PracticeEditFirstClickListener implements View.OnClickListener {
  private final PracticeEditActivity activity;

  PracticeEditFirstClickListener(PracticeEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onDeleteCancel(v);
  }
}
