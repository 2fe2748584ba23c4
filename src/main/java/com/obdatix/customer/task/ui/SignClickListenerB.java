/*
 * View click listener that reports the click to ViewEventTracker, then calls the sign-task
 * fragment's onRetryClick with the same view.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignClickListenerB implements View.OnClickListener {
    private final SignTaskFragment fragment;

     SignClickListenerB(SignTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        fragment.onRetryClick(view);
    }
}
