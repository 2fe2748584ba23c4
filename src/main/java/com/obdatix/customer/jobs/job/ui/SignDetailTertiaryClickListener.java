/*
 * Click listener that records each click and then calls SignDetailActivityNew.onWarnSellerClick
 * with the clicked view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class SignDetailTertiaryClickListener implements View.OnClickListener {

    private final SignDetailActivityNew activity;

    SignDetailTertiaryClickListener(SignDetailActivityNew signDetailActivityNew) {
        this.activity = signDetailActivityNew;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        // Called only after ViewEventTracker has seen the click, with the view unchanged.
        activity.onWarnSellerClick(view);
    }
}
