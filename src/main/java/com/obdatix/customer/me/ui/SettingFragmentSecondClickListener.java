/*
 * Forwards a view click to SettingFragment.onClearCacheClick, first passing the same view to
 * ViewEventTracker.onClick, so all handling stays in the fragment.
 */
package com.obdatix.customer.me.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SettingFragmentSecondClickListener implements View.OnClickListener {
  private final SettingFragment fragment;

  SettingFragmentSecondClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    fragment.onClearCacheClick(v);
  }
}
