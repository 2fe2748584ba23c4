// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the app's GIF loader that the chat uses.
package com.qiyukf.unicorn.api;

import android.widget.ImageView;

public interface UnicornGifImageLoader {
    void loadGifImage(String uri, ImageView imageView, String mimeType);
}
