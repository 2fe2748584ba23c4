/*
 * Photo viewer that adds a long-press menu for saving the image and, when a QR code was found in
 * it, opening the decoded content. On create, decodeImage starts up to two decoders: a remote
 * decode keyed by the static qrCodeKey, and a local AsyncTask that loads the image from the
 * image_data extra and tries an RGB pass, then an RGB_565 pass. Both write decodedQrCode while
 * holding a lock on the activity, and only when the field is still empty, so the first result
 * wins. The menu reads the field each time it opens, so a result that arrives later shows the scan
 * entry on the next long press.
 */
package com.obdatix.customer.message.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.api.CommonApiService;
import com.obdatix.common.util.PictureSaver;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ListUtils;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.customer.message.R;
import com.obdatix.disciplehttp.ServiceFactory;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Response;

public class QtsPhotoViewActivity extends PhotoViewActivity {
    /**
     * Static, so every instance shares it, and when it is non-empty at onCreate it triggers the
     * remote decode.
     */
    public static String qrCodeKey;

    public static void start() {
    }

    private PopupWindow popupWindow;
    private TextView recognizeQrView;
    private TextView saveImageView;
    private TextView cancelView;
    /**
     * Marked volatile so the UI thread sees values written by the background task and the network
     * callback.
     */
    private volatile String decodedQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeImage();
    }

    @Override
    public boolean onImageLongClick(View v, Uri mUri) {
        showImageMenu(mUri);
        return true;
    }

    private void showImageMenu(Uri mUri) {
        // A new name is built each time the menu opens, for example qts_save_im followed by the
        // current milliseconds and then .jpg.
        String fileName = "qts_save_im"+System.currentTimeMillis()+".jpg";
        // The popup and its three views are built once and reused, and only their visibility and
        // click listeners are refreshed on each opening.
        if (popupWindow == null) {
            View popupContent = LayoutInflater.from(this).inflate(R.layout.notice_company_pop, null);
            popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            recognizeQrView = popupContent.findViewById(R.id.sec);
            recognizeQrView.setText("识别图中二维码");
            saveImageView = popupContent.findViewById(R.id.thrid);
            saveImageView.setText("保存图片");
            saveImageView.setVisibility(View.VISIBLE);
            cancelView = popupContent.findViewById(R.id.foure);
            popupWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);
        }
        // An empty value means no decoder has succeeded yet, so the recognize entry is hidden.
        if (TextUtils.isEmpty(decodedQrCode)) {
            recognizeQrView.setVisibility(View.GONE);
        } else {
            recognizeQrView.setVisibility(View.VISIBLE);
            recognizeQrView.setOnClickListener(new ScanQrClickListener(this));
        }
        saveImageView.setOnClickListener(new PhotoOpenClickListener(this, mUri, fileName));
        cancelView.setOnClickListener(new PhotoViewClickListener(this));
        // The popup is shown only when the base class's photo view exists.
        if (mPhotoView != null) {
            popupWindow.showAtLocation(mPhotoView, Gravity.BOTTOM, 0, 0);
        }

    }

    //识别二维码
    final void openDecodedQrCode(View v) {
        // The decoded text is parsed as a Uri and opened with ACTION_VIEW. If no activity can
        // handle it, startActivity throws and the failure toast is shown instead.
        popupWindow.dismiss();
        ToastUtils.showCustomizeToast(QtsPhotoViewActivity.this, "正在识别二维码…");
        if (!TextUtils.isEmpty(decodedQrCode)) {
            Uri uri = Uri.parse(decodedQrCode);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showCustomizeToast(QtsPhotoViewActivity.this, "识别失败,请保存图片到本地再使用微信进行扫码");
            }
        } else {
            ToastUtils.showCustomizeToast(QtsPhotoViewActivity.this, "识别失败,请保存图片到本地再使用微信进行扫码");
        }
    }

    /**
     * Writing is handed to PictureSaver, using the file name fixed when the menu opened.
     */
    final void saveImage(Uri mUri, String fileName, View v) {
        popupWindow.dismiss();
        PictureSaver.savePicture(mUri, fileName, this);
    }

    final void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    public void decodeImage() {

        // The remote decode runs asynchronously, so the local task starts right after it without
        // waiting, and whichever finishes first sets the code.
        if (!TextUtils.isEmpty(qrCodeKey)) {
            decodeRemoteQrCode();
        }
        Uri uri = FileUtil.getUriFromPath(getIntent().getStringExtra("image_data"));
        // Local decoding runs only when the path in the image_data extra yields a Uri.
        if (uri != null && uri.toString() != null) {
            new QrDecodeTask().execute(uri.toString());
        }

    }

    private void decodeRemoteQrCode() {
        if(!TextUtils.isEmpty(qrCodeKey)){
        ServiceFactory.create(CommonApiService.class)
                .qrcodeDecodeNew(qrCodeKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<QRCodeParser.CliImDecodeRespose>>() {
                    @Override
                    public void accept(Response<QRCodeParser.CliImDecodeRespose> response) {
                        // A response counts only with a body, status 1, non-null info and at least
                        // one data entry, and only the first entry is used.
                        if (response != null && response.body() != null
                                && response.body().status == 1
                                && response.body().info!=null
                                && !ListUtils.isEmpty(response.body().info.data)) {
                            List<String> datas = response.body().info.data;
                            synchronized (QtsPhotoViewActivity.this) {
                                if (TextUtils.isEmpty(decodedQrCode)) {//防止两种识别方式冲突
                                    decodedQrCode = datas.get(0);
                                }
                            }
                            Log.d("getQrcodeFromRemote", decodedQrCode);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, and the local decoder can still supply a code.
                        Log.e("getQrcodeFromRemote", "decode failed", throwable);
                    }
                });
    }
    }

    /**
     * Runs on a background thread. It skips the work when a code is already known, and otherwise
     * loads the full-size bitmap synchronously through Glide's blocking get.
     */
    private class QrDecodeTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... strings) {
            return decodeQrInBackground(strings);
        }

        protected String decodeQrInBackground(String... strings) {

            if (!TextUtils.isEmpty(decodedQrCode)) {//防止两种识别方式冲突
                return decodedQrCode;
            }
            if (strings[0] != null) {
                try {
                    Bitmap bitmap = Glide.with(QtsPhotoViewActivity.this)
                            .asBitmap()
                            .load(Uri.parse(strings[0]))
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    if (bitmap != null) {
                        String qrCode = QRCodeParser.syncDecodeQRCodeRGB(bitmap);
                        if (TextUtils.isEmpty(qrCode)) {
                            // If the RGB pass finds nothing, an RGB_565 copy of the bitmap is made
                            // and passed to the YUV decoder.
                            Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
                            qrCode = QRCodeParser.syncDecodeQRCodeYUV(newBitmap);
                        }
                        if (!TextUtils.isEmpty(qrCode)) {
                            // Uses the same lock and empty check as the remote path, so a remote
                            // code that arrived first is kept.
                            synchronized (QtsPhotoViewActivity.this) {
                                if (TextUtils.isEmpty(decodedQrCode)) {
                                    decodedQrCode = qrCode;
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // When the image load is interrupted or fails, the trace is printed and the
                    // method falls through to return whatever decodedQrCode holds, which may be
                    // null.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            return decodedQrCode;
        }

        @Override
        protected void onPostExecute(String decodedQrCode) {
            // The returned value goes only to AsyncTask's base onPostExecute, and the menu reads
            // the field instead.
            deliverResult(decodedQrCode);
        }

        protected void deliverResult(String decodedQrCode) {
            super.onPostExecute(decodedQrCode);
        }
    }

}
