package com.obdatix.common.util;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

public class GlideEngineProvider  {
    public static ImageEngine createGlideEngine() {
        return (context, url, imageView) -> Glide.with(context).load(url).into(imageView);
    }
}
