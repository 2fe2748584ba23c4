/*
 * Passes a view click to HomeJianZhiActivity.resetFilter along with the RadioGroup given at
 * construction, so the activity gets both the group and the clicked view. ViewEventTracker.onClick
 * sees the view first.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiRadioClickListener implements View.OnClickListener {
  private final HomeJianZhiActivity activity;
  private final RadioGroup radioGroup;

  HomeJianZhiRadioClickListener(HomeJianZhiActivity activity, RadioGroup radioGroup) {
    this.activity = activity;
    this.radioGroup = radioGroup;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    activity.resetFilter(radioGroup, view);
  }
}
