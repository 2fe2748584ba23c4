/*
 * Forwards a view click to CertificateListActivity.onSureClick, first passing the same view to
 * ViewEventTracker.onClick, so all handling stays in the activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class CertificateListClickListener implements View.OnClickListener {
  private final CertificateListActivity activity;

  CertificateListClickListener(CertificateListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onSureClick(v);
  }
}
