/*
 * Click handler for the recognize entry: it records the click with ViewEventTracker, then calls
 * openDecodedQrCode on the activity it was built with.
 */
package com.obdatix.customer.message.im;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class ScanQrClickListener implements View.OnClickListener {
    private final QtsPhotoViewActivity activity;
    ScanQrClickListener(QtsPhotoViewActivity activity){
        this.activity =activity;
    }
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        activity.openDecodedQrCode(v);
    }
}
