/*
 * Forwards a view click to AccountSecurityActivity.onChangePhoneClick, first passing the same view
 * to ViewEventTracker.onClick, so all handling stays in the activity.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class AccountSecurityFirstClickListener implements View.OnClickListener {
  private final AccountSecurityActivity activity;

  AccountSecurityFirstClickListener(AccountSecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    activity.onChangePhoneClick(v);
  }
}
