package com.quanovan.qimageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanovan.qimageloader.ImageLoadCallback;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The app's image loader over Glide: plain, round-cornered and circular images from a URL, a Uri
 * or a resource, and bitmaps handed to a callback.
 */
public class GlideImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public void displayImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public void displayImage(ImageView view, Uri uri) {
        Glide.with(view).load(uri).into(view);
    }

    public void displayImage(ImageView view, String url, final ImageLoadCallback callback) {
        Glide.with(view).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed(new Exception("image load failed"));
                }
            }
        });
    }

    public void displayImageWithoutTransition(ImageView view, String url) {
        Glide.with(view).load(url).apply(new RequestOptions().dontAnimate()).into(view);
    }

    public void displayResource(ImageView view, int resId) {
        Glide.with(view).load(resId).into(view);
    }

    public void displayCircleImage(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void displayCircleWithBorderImage(ImageView view, String url, float borderWidth, int borderColor,
                                             int placeholder, int error) {
        RequestOptions options = new RequestOptions()
                .transforms(new CircleCrop(), new CircleBorderTransform(borderWidth, borderColor));
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        Glide.with(view).load(url).apply(options).into(view);
    }

    public void displayRoundCornersImage(ImageView view, String url) {
        displayRoundCornersImage(view, url, 8, 0, 0);
    }

    /** margin: the transparent edge left around the image, in pixels. */
    public void displayRoundCornersImage(ImageView view, String url, int radius, int margin) {
        displayRoundCornersImage(view, url, radius, 0, margin);
    }

    public void displayRoundCornersImage(ImageView view, String url, int radius, int placeholder, int margin) {
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(Math.max(radius, 1)));
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (margin > 0) {
            view.setPadding(margin, margin, margin, margin);
        }
        Glide.with(view).load(url).apply(options).into(view);
    }

    /** Loads a bitmap of the given size for the customer-service SDK's image loader. */
    public void displayQiyuImage(Context context, String uri, int width, int height, SimpleTarget<Bitmap> target) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(uri);
        if (width > 0 && height > 0) {
            request = request.apply(new RequestOptions().override(width, height));
        }
        request.into(target);
    }

    public void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /** Draws a ring of the given width and colour over a circular image. */
    private static class CircleBorderTransform extends BitmapTransformation {
        private final float borderWidth;
        private final int borderColor;

        CircleBorderTransform(float borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float size = Math.min(result.getWidth(), result.getHeight());
            new Canvas(result).drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, (size - borderWidth) / 2f, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(("CircleBorderTransform" + borderWidth + borderColor).getBytes(StandardCharsets.UTF_8));
        }
    }
}
