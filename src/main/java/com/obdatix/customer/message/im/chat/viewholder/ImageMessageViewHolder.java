/*
 * Renders a custom image message. The payload's image URL is loaded into the view, and the loaded
 * bitmap is saved to a file under the TUIKit media directory. Only after that save does the image
 * become tappable, opening the photo viewer with the file path. An empty URL shows a failure
 * drawable instead.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdatix.common.util.PhotoUtil;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JumpMessage;
import com.obdatix.customer.message.im.QtsPhotoViewActivity;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoadCallback;
import com.quanovan.qimageloader.ImageLoaderHolder;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.io.IOException;

/**
 * class describe：图片消息
 */
public class ImageMessageViewHolder extends BaseChatViewHolder {

    private ImageView image;

    /**
     * 初始化，绑定空间
     */
    public ImageMessageViewHolder(View rootView) {
        super(rootView);
        image = rootView.findViewById(R.id.ivImage);
    }

    @Override
    public void render(CustomCommonMessage message) {
        // message is dereferenced without a null check. A null payload leaves the shown image as
        // before; the click listener is cleared on every bind.
        image.setOnClickListener(null);
        final JumpMessage jumpMessage = message.getRealMessage(JumpMessage.class);
        if (jumpMessage != null) {
            if (!TextUtils.isEmpty(jumpMessage.image)) {
                // Takes the text after the last slash, so ".../a/b.png" gives "b.png"; a URL
                // without a slash keeps the whole string.
                final String fileName = jumpMessage.image.substring(jumpMessage.image.lastIndexOf("/")+1);
                ImageLoaderHolder.getLoader().displayImage(image, jumpMessage.image, new ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        if (bitmap != null) {
                            // The prefix plus file name gives the same path each time a URL loads,
                            // so repeated loads write to one file.
                            final String path = TUIKitConstants.MEDIA_DIR + File.separator + "custom_img_msg" + fileName;
                            File file = new File(path);
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            PhotoUtil.saveBitmapFile(bitmap, file);
                            // The listener is set only after a non-null bitmap is saved, so a
                            // failed load leaves the image without a click action.
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewEventTracker.onClick(v);
                                    // Static fields of the viewer are set before launch. NEW_TASK
                                    // is needed because the viewer is started from the application
                                    // context rather than an activity.
                                    QtsPhotoViewActivity.mCurrentOriginalImage = null;
                                    QtsPhotoViewActivity.qrCodeKey = jumpMessage.image;
                                    Intent intent = new Intent(TUIKit.getAppContext(), QtsPhotoViewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("image_data", path);
                                    intent.putExtra("self_message", false);
                                    TUIKit.getAppContext().startActivity(intent);
                                }
                            });
                        }
                    }
                });
            } else {
                // With an empty URL, no loader call is made and the listener stays cleared.
                image.setImageResource(R.drawable.default_img_failed);
            }
        }
    }
}
