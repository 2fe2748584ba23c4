package com.obdatix.customer.message.im;

import android.net.Uri;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PhotoOpenClickListener implements View.OnClickListener {

    private final QtsPhotoViewActivity activity;
    private final Uri uri;
    private final String fileName;

    PhotoOpenClickListener(QtsPhotoViewActivity activity, Uri uri, String fileName) {
        this.activity = activity;
        this.uri = uri;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        // Tracks the click first, then hands the uri, file name and clicked view to the activity to
        // save the image.
        ViewEventTracker.onClick(v);
        activity.saveImage(uri, fileName, v);
    }
}
