/*
 * Click listener for ZfbRedActivity that reports each click to ViewEventTracker before passing the
 * clicked view to onRedPacketClick.
 */
package com.obdatix.customer.task.ui;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ZfbRedClickListener implements View.OnClickListener {

    private final ZfbRedActivity owner;

    ZfbRedClickListener(ZfbRedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        owner.onRedPacketClick(view);
    }
}
