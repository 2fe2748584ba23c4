/*
 * Forwards a view click to SettingFragment.onLogoutClick, first passing the same view to
 * ViewEventTracker.onClick, so the fragment holds the logout logic.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SettingFragmentThirdClickListener implements View.OnClickListener {
  private final SettingFragment fragment;

  SettingFragmentThirdClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    fragment.onLogoutClick(v);
  }
}
