/*
 * Toolbar navigation listener that reports the click to the view-event tracker, then asks its
 * activity to go back.
 */
package com.obdatix.lib.base;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class BackClickListener implements View.OnClickListener {
    private final BaseBackActivity activity;

    BackClickListener(BaseBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        activity.onBackClick(v);
    }
}
