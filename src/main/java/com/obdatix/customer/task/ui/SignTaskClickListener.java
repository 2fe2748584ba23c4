/*
 * Click listener for SignTaskFragment that reports each click to ViewEventTracker before passing
 * the clicked view to the fragment's onEmptyClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignTaskClickListener implements View.OnClickListener {

    private final SignTaskFragment owner;

    SignTaskClickListener(SignTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onEmptyClick(view);
    }
}
