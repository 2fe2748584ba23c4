package com.quanovan.qimageloader;

import android.graphics.Bitmap;

/**
 * Told when an image that the loader fetched is ready, or could not be loaded.
 */
public abstract class ImageLoadCallback {

    public abstract void onResourceReady(Bitmap bitmap);

    public void onLoadFailed(Exception e) {
    }
}
