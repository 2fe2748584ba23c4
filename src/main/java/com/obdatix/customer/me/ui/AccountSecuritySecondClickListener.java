/*
 * Forwards a view click to AccountSecurityActivity.onChangePwdClick, first passing the same view
 * to ViewEventTracker.onClick, so all handling stays in the activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class AccountSecuritySecondClickListener implements View.OnClickListener {
  private final AccountSecurityActivity activity;

  AccountSecuritySecondClickListener(AccountSecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onChangePwdClick(v);
  }
}
