// Stand-in for the outside picture picker library (com.luck.picture.lib): how the picker's own screens load pictures.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
