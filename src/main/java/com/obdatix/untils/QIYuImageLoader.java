/*
 * Image loader for the Unicorn SDK that delegates to the app's shared image loader and reports
 * results through the SDK's listener. Only the asynchronous path loads anything: loadImageSync
 * returns null, while loadImage forwards the bitmap on success or an exception on failure.
 */
package com.obdatix.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.quanovan.qimageloader.ImageLoaderHolder;

public class QIYuImageLoader implements UnicornImageLoader {

    private Context context;

    public QIYuImageLoader(Context context) {
        // Keeps the application context rather than the one passed in, so the loader does not hold
        // on to that context.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        ImageLoaderHolder.getLoader().displayQiyuImage(context, uri, width, height, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // With a null listener the failure is dropped after the parent's handling.
                if (null != listener)
                    listener.onLoadFailed(new Exception("图片加载失败"));
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (null != listener)
                    listener.onLoadComplete(resource);
            }
        });
    }
}
