/*
 * Click listener that records each click and then calls SignFragment.onLoginClick with the clicked
 * view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignOptionClickListener implements View.OnClickListener {

    private final SignFragment fragment;

    SignOptionClickListener(SignFragment signFragment) {
        this.fragment = signFragment;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click.
        fragment.onLoginClick(view);
    }
}
