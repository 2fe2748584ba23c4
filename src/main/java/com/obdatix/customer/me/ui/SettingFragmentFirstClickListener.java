/*
 * Forwards a view click to SettingFragment.onAccountSecurityClick, first passing the same view to
 * ViewEventTracker.onClick, so all handling stays in the fragment.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SettingFragmentFirstClickListener implements View.OnClickListener {
  private final SettingFragment fragment;

  SettingFragmentFirstClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    fragment.onAccountSecurityClick(v);
  }
}
