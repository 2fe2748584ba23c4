package com.obdatix.customer.message.im;

import android.net.Uri;
import android.view.View;

import com.quanovan.mobile.track.ViewEventTracker;

final class PhotoOpenClickListener implements View.OnClickListener {

    private final QtsPhotoViewActivity activity;
    private final Uri uri;
    private final String imagePath;

    PhotoOpenClickListener(QtsPhotoViewActivity activity, Uri uri, String imagePath) {
        this.activity = activity;
        this.uri = uri;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        // Tracks the click first, then hands the uri, path and clicked view to the activity to
        // save the image.
        ViewEventTracker.onClick(v);
        activity.saveImage(uri, imagePath, v);
    }
}
