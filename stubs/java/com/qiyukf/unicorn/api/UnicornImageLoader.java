// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the app's image loader that the chat uses.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
