/*
 * Passes a plain view click to CompanyWorkFragment.onRetryClick, after first handing the view to
 * ViewEventTracker.onClick. The fragment is fixed at construction.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CompanyWorkClickListener implements View.OnClickListener {
  private final CompanyWorkFragment fragment;

  CompanyWorkClickListener(CompanyWorkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    fragment.onRetryClick(view);
  }
}
