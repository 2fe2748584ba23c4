/*
 * Passes a view click to HomeJianZhiActivity.diss, after handing the view to
 * ViewEventTracker.onClick. The activity is fixed at construction.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiDissClickListener implements View.OnClickListener {
  private final HomeJianZhiActivity activity;

  HomeJianZhiDissClickListener(HomeJianZhiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.diss(view);
  }
}
