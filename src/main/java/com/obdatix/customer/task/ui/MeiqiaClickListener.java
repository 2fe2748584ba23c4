/*
 * Reports a view click to ViewEventTracker first, then forwards the same view to the
 * contact-service footer holder's onMeiqiaClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class MeiqiaClickListener implements View.OnClickListener {
    private final ScreenshotTaskStepManager.ContactServiceHolder holder;

     MeiqiaClickListener(ScreenshotTaskStepManager.ContactServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        holder.onMeiqiaClick(view);
    }
}
