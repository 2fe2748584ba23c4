/*
 * Passes a click to ViewEventTracker.onClick and then to LabelActivity.onResetClick, so the
 * activity holds the reset logic.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class LabelClickListener implements View.OnClickListener {
  private final LabelActivity activity;

  LabelClickListener(LabelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onResetClick(v);
  }
}
