/*
 * Decoder for rectangular regions of one image: init returns the image size as a Point, and
 * decodeRegion takes a source Rect and a sample size.
 */
package com.luck.picture.qts.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {

    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
