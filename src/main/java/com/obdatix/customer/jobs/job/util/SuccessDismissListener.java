package com.obdatix.customer.jobs.job.util;

import android.view.View;
import android.widget.PopupWindow;

import com.quanovan.mobile.track.ViewEventTracker;

/**
 * Close-button handler: records the click with ViewEventTracker, then dismisses the success popup.
 */
final class SuccessDismissListener implements View.OnClickListener {

    private final PopupWindow window;

    SuccessDismissListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        PopupHelper.dismissSuccessPopup(window, v);
    }
}
