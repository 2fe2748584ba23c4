/*
 * Click handler for the toolbar back arrow that logs the click with ViewEventTracker before
 * triggering the activity's back navigation.
 */
package com.obdatix.lib.base.mvp;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ToolbarBackListener implements View.OnClickListener {
    private final AbsBackActivity activity;

    ToolbarBackListener(AbsBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        activity.onNavigationClick(v);
    }
}
