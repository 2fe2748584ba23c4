/*
 * Relays RadioGroup selection changes: each change goes to ViewEventTracker along with this
 * listener, then to HomeJianZhiActivity.onGenderChecked.
 */
package com.obdatix.customer.jobs.job.ui;

import android.widget.RadioGroup;

import com.quanovan.mobile.track.ViewEventTracker;

final class HomeJianZhiCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final HomeJianZhiActivity activity;

    HomeJianZhiCheckedChangeListener(HomeJianZhiActivity homeJianZhiActivity) {
        this.activity = homeJianZhiActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int n) {
        ViewEventTracker.onCheckedChanged(this, radioGroup, n);
        activity.onGenderChecked(radioGroup, n);
    }
}
