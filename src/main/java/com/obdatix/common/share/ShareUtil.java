/*
 * Renders a salary share poster off screen and hands it to a BitmapCallback. ShareTaskSalary
 * inflates the poster layout at screen size and sets the message. It then starts two independent
 * loads: the user's head image through Glide, with a center crop and a bordered circle crop, and
 * the QR code through the shared image loader. Each load's success or failure handler marks its
 * own flag and, if the other flag is already set, captures the view, calls the callback and clears
 * both flags, so the capture follows the second load to settle. The context must be an Activity,
 * because the Glide request casts it.
 */
package com.obdatix.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.R;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.SPUtil;
import com.quanovan.qimageloader.ImageLoadCallback;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideImageLoader;

import java.security.MessageDigest;

public class ShareUtil {


    public static void ShareTaskSalary(Context context, String message, String qrCodeUrl, BitmapCallback bitmapCallback) {
        View shareView = LayoutInflater.from(context).inflate(R.layout.task_share_pager_layout, null);
        // Gives the detached view screen-sized layout params, matching the exact size captureView
        // later measures it to.
        shareView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.getScreenWidth(context), DensityUtil.getScreenHeight(context)));
        ImageView mIvHead = (ImageView) shareView.findViewById(R.id.iv_share_head);
        TextView mTvSalary = (TextView) shareView.findViewById(R.id.tv_share_content);
        ImageView mIvQrCode = (ImageView) shareView.findViewById(R.id.iv_mini_code);
        mTvSalary.setText(message);
        // One-element arrays let the anonymous callbacks change these flags. The loads may finish
        // in either order, and whichever settles second triggers the capture.
        final boolean[] isLoadHead = {false};
        final boolean[] isLoadQr = {false};

        // An empty stored head URL falls back to the bundled default head drawable.
        String imageUrl = SPUtil.getHeadImage(context);

        (TextUtils.isEmpty(imageUrl)
                ? GlideImageLoader.with((Activity) context).load(R.drawable.resume_default_head)
                : GlideImageLoader.with((Activity) context).load(imageUrl))
                .transforms(new CenterCrop())
                .transform(new CircleCropTransformation())
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed head load still counts as settled, so the poster is produced
                        // with whatever the head view then shows.
                        isLoadHead[0] = true;
                        if (isLoadQr[0]) {
                            Bitmap bitmap = captureView(shareView);
                            bitmapCallback.createBitmap(bitmap);
                            isLoadHead[0] = false;
                            isLoadQr[0] = false;
                        }
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {

                        // Draws the loaded drawable into a bitmap at its intrinsic size and sets
                        // it directly, so the head is in the view before the capture that may
                        // follow in this same callback.
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        // Non-opaque drawables, such as the circle-cropped head with transparent
                        // corners, need ARGB_8888; opaque ones use the smaller RGB_565.
                        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);

                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(canvas);
                        mIvHead.setImageBitmap(bitmap);
                        isLoadHead[0] = true;

                        if (isLoadQr[0]) {
                            Bitmap bitmap1 = captureView(shareView);
                            bitmapCallback.createBitmap(bitmap1);
                            isLoadHead[0] = false;
                            isLoadQr[0] = false;
                        }
                        // Returning false also lets Glide deliver the drawable to mIvHead through
                        // into().
                        return false;
                    }
                })
                .into(mIvHead);

        // The QR load mirrors the head load's handshake: it marks itself done and captures if the
        // head has already settled.
        ImageLoaderHolder.getLoader().displayImage(mIvQrCode, qrCodeUrl, new ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                mIvQrCode.setImageBitmap(bitmap);
                isLoadQr[0] = true;
                if (isLoadHead[0]) {
                    Bitmap bitmap1 = captureView(shareView);
                    bitmapCallback.createBitmap(bitmap1);
                    isLoadHead[0] = false;
                    isLoadQr[0] = false;
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                // Calls the base handler first, then treats the failure as settled, just as on
                // success.
                super.onLoadFailed(e);
                isLoadQr[0] = true;
                if (isLoadHead[0]) {
                    Bitmap bitmap = captureView(shareView);
                    bitmapCallback.createBitmap(bitmap);
                    isLoadHead[0] = false;
                    isLoadQr[0] = false;
                }
            }
        });
    }


    /**
     * Cuts a centered square from the bitmap, paints it as a circle and strokes a border ring just
     * inside the circle's edge.
     */
    private static class CircleCropTransformation extends BitmapTransformation {
        private float borderWidth;
        private Paint borderPaint;

        public CircleCropTransformation() {
            // Defaults to a 2 dp white border.
            this(2, Color.parseColor("#ffffff"));
        }

        public CircleCropTransformation(int borderWidth, int borderColor) {
            super();
            // Converts dp to pixels with the system display density; for example, 2 at density 3.0
            // gives 6 px.
            this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(this.borderWidth);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are not used; the output size comes only from the source
            // bitmap.
            return cropCircle(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Do nothing.
        }

        private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }

            // The side is the shorter edge minus half the border width; a 200x300 source with a 6
            // px border gives (int) (200 - 3) = 197.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);

            // These offsets center the square: (200 - 197) / 2 = 1 across and (300 - 197) / 2 = 51
            // down.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // Reuses a pooled bitmap when one is available; ARGB_8888 keeps the corners outside
            // the circle transparent.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }


            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling makes the shader paint the square's own pixels inside the circle
            // centered on the square.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            if (borderPaint != null) {
                // Insets by half the stroke so the ring stays inside the bitmap; with r 98.5 and a
                // 6 px stroke the ring centers at 95.5 and spans 92.5 to 98.5.
                float borderRadius = r - borderWidth / 2;
                canvas.drawCircle(r, r, borderRadius, borderPaint);
            }
            return result;
        }
    }



    private static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        // The view is never attached to a window, so it has to be measured and laid out by hand
        // before draw renders anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(view.getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight(view.getContext()), View.MeasureSpec.EXACTLY));
        int width = DensityUtil.getScreenWidth(view.getContext());
        int height = DensityUtil.getScreenHeight(view.getContext());
        view.layout(0, 0, width, height);
        // RGB_565 has no alpha channel, so any area the layout leaves transparent comes out black.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Shifts by the scroll offsets so the visible region, not scrolled-away content, lands at
        // the bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
