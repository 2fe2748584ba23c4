package com.obdatix.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image engine over Glide, handed to PictureSelector by the resume screen.
 */
public class GlideEngineProvider  {

    public static ImageEngine createGlideEngine() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                Glide.with(context).load(url).into(imageView);
            }
        };
    }
}
