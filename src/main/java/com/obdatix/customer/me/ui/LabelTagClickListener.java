/*
 * Binds one UserTagVos and its TextView to a click handler; each click goes to
 * ViewEventTracker.onClick, then LabelActivity.toggleTag receives the bound tag, the text view and
 * the clicked view.
 */
package com.obdatix.customer.me.ui;

import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.me.entity.UserTagVos;
import com.quanovan.mobile.track.ViewEventTracker;

final class LabelTagClickListener implements View.OnClickListener {
  private final LabelActivity activity;

  private final UserTagVos tag;

  private final TextView textView;

  LabelTagClickListener(LabelActivity activity, UserTagVos tag, TextView textView) {
    this.activity = activity;
    this.tag = tag;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    ViewEventTracker.onClick(view);
    this.activity.toggleTag(this.tag, this.textView, view);
  }
}
