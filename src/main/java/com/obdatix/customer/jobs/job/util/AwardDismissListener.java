package com.obdatix.customer.jobs.job.util;

import android.view.View;
import android.widget.PopupWindow;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Close-button handler: records the click with ViewEventTracker, then dismisses the award popup.
 */
final class AwardDismissListener implements View.OnClickListener {

    private final PopupWindow window;

    AwardDismissListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        PopupHelper.dismissAwardPopup(window, v);
    }
}
