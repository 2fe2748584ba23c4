/*
 * Passes a list item click to CompanyWorkFragment.onListItemClick with the same parent, view,
 * position and id. Before that, all of these values and this listener go to
 * ViewEventTracker.onItemClick.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanovan.mobile.track.ViewEventTracker;

final class CompanyWorkItemClickListener implements AdapterView.OnItemClickListener {
  private final CompanyWorkFragment fragment;

  CompanyWorkItemClickListener(CompanyWorkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    ViewEventTracker.onItemClick(this, parent, view, position, id);
    fragment.onListItemClick(parent, view, position, id);
  }
}
