// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.imsdk.TIMImage;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

/** Shows the image at the "image_data" path full screen; a long press goes to onImageLongClick. */
public class PhotoViewActivity extends Activity {
    public static TIMImage mCurrentOriginalImage;
    protected ImageView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoView = new ImageView(this);
        mPhotoView.setBackgroundColor(Color.BLACK);
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(mPhotoView);
        final Uri uri = FileUtil.getUriFromPath(getIntent().getStringExtra("image_data"));
        if (uri != null) {
            mPhotoView.setImageURI(uri);
        }
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onImageLongClick(v, uri);
            }
        });
    }

    public boolean onImageLongClick(View v, Uri uri) {
        return false;
    }
}
