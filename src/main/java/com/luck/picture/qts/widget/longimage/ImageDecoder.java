/*
 * Decodes the image at a Uri into one Bitmap; implementations may throw any exception.
 */
package com.luck.picture.qts.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;
}
