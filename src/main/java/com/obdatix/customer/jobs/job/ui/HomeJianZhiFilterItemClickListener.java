package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obdatix.common.adapter.SelectableListAdapter;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Holds one SelectableListAdapter fixed at construction and passes it to onLeftCategoryClick with
 * every item click, after the click is reported to ViewEventTracker.
 */
final class HomeJianZhiFilterItemClickListener implements AdapterView.OnItemClickListener {
  private final HomeJianZhiActivity activity;

  private final SelectableListAdapter rightAdapter;

  HomeJianZhiFilterItemClickListener(HomeJianZhiActivity activity, SelectableListAdapter rightAdapter) {
    this.activity = activity;
    this.rightAdapter = rightAdapter;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ViewEventTracker.onItemClick(this, parent, view, position, id);
    activity.onLeftCategoryClick(rightAdapter, parent, view, position, id);
  }
}
