// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; told how an image load went.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
