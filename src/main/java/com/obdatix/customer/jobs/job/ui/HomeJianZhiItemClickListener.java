/*
 * Passes a list item click to HomeJianZhiActivity.onPartJobItemClick with the parent, view,
 * position and id unchanged. First, those values and this listener go to
 * ViewEventTracker.onItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiItemClickListener implements AdapterView.OnItemClickListener {
  private final HomeJianZhiActivity activity;

  HomeJianZhiItemClickListener(HomeJianZhiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ViewEventTracker.onItemClick(this, parent, view, position, id);
    activity.onPartJobItemClick(parent, view, position, id);
  }
}
