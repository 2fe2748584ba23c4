/*
 * Passes a view click to HomeJianZhiActivity.muldiss, after handing the view to
 * ViewEventTracker.onClick. The activity is fixed at construction.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiMulDissClickListener implements View.OnClickListener {
  private final HomeJianZhiActivity activity;

  HomeJianZhiMulDissClickListener(HomeJianZhiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.muldiss(view);
  }
}
