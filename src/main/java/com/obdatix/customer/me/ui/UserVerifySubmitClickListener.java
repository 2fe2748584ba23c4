/*
 * Holds the verification form's name and ID fields so a submit click, after
 * ViewEventTracker.onClick, calls UserVerifyActivity.submitVerify with both; their text is read at
 * click time, not at construction.
 */
package com.obdatix.customer.me.ui;

import android.view.View;
import android.widget.EditText;

import com.quanovan.mobile.track.ViewEventTracker;

final class UserVerifySubmitClickListener implements View.OnClickListener {
  private final UserVerifyActivity activity;

  private final EditText name;

  private final EditText id;

  UserVerifySubmitClickListener(UserVerifyActivity activity, EditText name, EditText id) {
    this.activity = activity;
    this.name = name;
    this.id = id;
  }

  @Override
  public void onClick(View v) {
    ViewEventTracker.onClick(v);
    this.activity.submitVerify(this.name, this.id, v);
  }
}
