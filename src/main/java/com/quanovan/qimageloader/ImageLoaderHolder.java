package com.quanovan.qimageloader;

import com.quanovan.qimageloader.glide.GlideImageLoader;

/**
 * Holds the app's image loader.
 */
public final class ImageLoaderHolder {
    private static GlideImageLoader loader;

    private ImageLoaderHolder() {
    }

    public static synchronized GlideImageLoader getLoader() {
        if (loader == null) {
            loader = new GlideImageLoader();
        }
        return loader;
    }
}
