/*
 * Receives the bitmap that ShareUtil renders once both of a share poster's image loads have
 * settled.
 */
package com.obdatix.common.share;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void createBitmap(Bitmap bitmap);
}
