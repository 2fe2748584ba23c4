/*
 * Reports a view click to ViewEventTracker, then hands it to the footer holder's onContactClick,
 * which opens customer service and also logs a statistics action.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class MeiqiaStatClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepManager.ContactServiceHolder holder;

     MeiqiaStatClickListener(ScreenshotTaskStepManager.ContactServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        holder.onContactClick(view);
    }
}
