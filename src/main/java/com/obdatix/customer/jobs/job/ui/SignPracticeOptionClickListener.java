/*
 * Click listener that records each click and then calls SignPracticeNewActivity.onInternClick with
 * the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignPracticeOptionClickListener implements View.OnClickListener {

    private final SignPracticeNewActivity activity;

    SignPracticeOptionClickListener(SignPracticeNewActivity signPracticeNewActivity) {
        this.activity = signPracticeNewActivity;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click, with the view unchanged.
        activity.onInternClick(view);
    }
}
