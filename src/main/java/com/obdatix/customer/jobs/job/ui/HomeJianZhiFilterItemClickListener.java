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

  private final SelectableListAdapter filter;

  HomeJianZhiFilterItemClickListener(HomeJianZhiActivity activity, SelectableListAdapter filter) {
    this.activity = activity;
    this.filter = filter;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ViewEventTracker.onItemClick(this, parent, view, position, id);
    activity.onLeftCategoryClick(filter, parent, view, position, id);
  }
}
