package com.obdatix.mobile.qtsui.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds an image's corners by a radius in dp; setExceptCorner leaves chosen corners square.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public RoundedCornersTransform(Context context, float radiusDp) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    /** true leaves that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        float half = Math.min(radius, Math.min(width, height) / 2f);
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, half, half, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - half, 0, width, half, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - half, half, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - half, height - half, width, height, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedCornersTransform" + radius + exceptLeftTop + exceptRightTop
                + exceptLeftBottom + exceptRightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
