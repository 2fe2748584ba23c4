/*
 * Reports a view click to ViewEventTracker, then calls the activity's onBackClick with the clicked
 * view, using only the activity reference given at construction.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDetailActivityClickListener implements View.OnClickListener {
    private final SignTaskDetailNewActivity activity;

    SignDetailActivityClickListener(SignTaskDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        activity.onBackClick(view);
    }
}
