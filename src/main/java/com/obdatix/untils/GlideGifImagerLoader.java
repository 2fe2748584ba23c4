/*
 * Gif loader for the Unicorn SDK that fetches the image at a URI into an ImageView through Glide,
 * showing a logo placeholder while loading and a failure drawable on error.
 */
package com.obdatix.untils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;
import com.obdatix.point.R;

public class GlideGifImagerLoader implements UnicornGifImageLoader {

    Context mContext;

    public GlideGifImagerLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void loadGifImage(String uri, ImageView imageView, String mimeType) {
        // Nothing is loaded when the URI or mime type is null.
        if (uri == null || mimeType == null)
            return;
        Glide.with(mContext)
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_logo)
                        .error(R.drawable.nim_default_img_failed))
                .into(imageView);
    }
}
