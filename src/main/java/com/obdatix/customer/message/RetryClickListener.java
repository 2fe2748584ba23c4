/*
 * Click listener for the error screen's retry button: it records the click with ViewEventTracker,
 * then hands it to MessageListActivity.onRetryClick to reload.
 */
package com.obdatix.customer.message;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class RetryClickListener implements View.OnClickListener {

    private final MessageListActivity activity;

    RetryClickListener(MessageListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        activity.onRetryClick(v);
    }
}
