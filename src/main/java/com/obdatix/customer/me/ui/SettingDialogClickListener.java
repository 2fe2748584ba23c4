/*
 * Handles a dialog button press by giving this listener, the dialog and the button index to
 * ViewEventTracker.onClick, then passing the dialog and index to SettingFragment.onLogoutConfirm.
 */
package com.obdatix.customer.me.ui;

import android.content.DialogInterface;

import com.quanovan.mobile.track.ViewEventTracker;

final class SettingDialogClickListener implements DialogInterface.OnClickListener {
  private final SettingFragment fragment;

  SettingDialogClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ViewEventTracker.onClick(this, dialog, which);
    fragment.onLogoutConfirm(dialog, which);
  }
}
