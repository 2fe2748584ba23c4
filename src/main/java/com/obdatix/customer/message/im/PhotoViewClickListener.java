/*
 * Click listener that records the click with the view event tracker, then asks the photo activity
 * to dismiss its popup for that view.
 */
package com.obdatix.customer.message.im;

import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PhotoViewClickListener implements View.OnClickListener {

    private final QtsPhotoViewActivity activity;

    PhotoViewClickListener(QtsPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        activity.dismissPopup(v);
    }
}
