/*
 * Saves an image given by Uri to shared external storage off the main thread and reports the
 * outcome with toasts. Each public save method runs the same pipeline on the io scheduler: make
 * sure the target directory exists, ask getCachedImageOnDisk for Glide's disk-cached copy, then
 * either copy that file with copyFile or, on a cache miss, decode the image and write it as JPEG
 * with saveBitmapToFile. The resulting File is handled on the main thread, where a media-scanner
 * broadcast makes it visible to gallery apps. The variants differ in target directory and in what
 * follows a successful save, and getDrawable is a separate blocking loader.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obdatix.common.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutionException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * description 保存图片到相册
 */
@Deprecated
public class PictureSaver {
    /**
     * Resolved once, when the class loads, from the primary external storage root. Every save
     * method except savePictureToAlbum writes here, and savePicture shows this path in its success
     * toast.
     */
    private static final String DOWNLOAD_IMG_DIR = Environment.getExternalStorageDirectory().getPath() + "/DownLoadImgFile";

    /**
     * 保存图片到SD卡
     */
    public static void savePicture(Uri bmp, String fileName, Context context) {
        // The work is subscribed on the io scheduler because Glide's get() blocks and must not be
        // called on the main thread. The File is observed on the main thread, where the toasts and
        // the broadcast are sent.
        Observable
                .create((ObservableOnSubscribe<File>) emitter -> {
                    File appDir = new File(DOWNLOAD_IMG_DIR);

                    // mkdir makes only the final path level and its result is not checked; if the
                    // directory is still missing, the later file write fails and yields null.
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // A cache-only lookup comes first. A hit skips decoding and re-encoding, so
                    // the saved file keeps the cached bytes unchanged.
                    File file = getCachedImageOnDisk(context, bmp);
                    if (file == null) {
                        // Passing null makes saveBitmapToFile fall back to DOWNLOAD_IMG_DIR, the
                        // same directory the copy branch uses.
                        emitter.onNext(saveBitmapToFile(bmp, null, fileName, context));
                    } else {
                        emitter.onNext(copyFile(file, appDir, fileName));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtils.showCustomizeToast(context, "保存图片失败,无法下载图片");
                        } else {
                            ToastUtils.showCustomizeToast(context, "保存成功,\n文件位置：" + DOWNLOAD_IMG_DIR);
                            // Broadcasting the file Uri to the media scanner indexes the new file,
                            // so gallery apps list it without a full storage rescan.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the same pipeline as savePicture; only the success toast differs, and it leaves out the
     * directory path.
     */
    public static void saveTaskPicture(Uri bmp, String fileName, Context context) {
        Observable
                .create((ObservableOnSubscribe<File>) emitter -> {
                    File appDir = new File(DOWNLOAD_IMG_DIR);

                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    File file = getCachedImageOnDisk(context, bmp);
                    if (file == null) {
                        emitter.onNext(saveBitmapToFile(bmp, null, fileName, context));
                    } else {
                        emitter.onNext(copyFile(file, appDir, fileName));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtils.showCustomizeToast(context, "保存图片失败,无法下载图片");
                        } else {
                            ToastUtils.showCustomizeToast(context, "保存成功");
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as savePicture. After a successful save it also opens WeChat (ApiSignUtil.launchWeixin).
     */
    public static void savePictureAndScan(Uri bmp, String fileName, Context context) {
        Observable
                .create((ObservableOnSubscribe<File>) emitter -> {
                    File appDir = new File(DOWNLOAD_IMG_DIR);

                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    File file = getCachedImageOnDisk(context, bmp);
                    if (file == null) {
                        emitter.onNext(saveBitmapToFile(bmp, null, fileName, context));
                    } else {
                        emitter.onNext(copyFile(file, appDir, fileName));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtils.showCustomizeToast(context, "保存图片失败,无法下载图片");
                        } else {
                            ToastUtils.showCustomizeImgToast(context, "二维码自动保存，请从相册里选择", R.drawable.m_task_screenshot_detail_task_apply_tips_icon);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            // Called only on the success branch, after the scan broadcast has
                            // already been sent.
                            ApiSignUtil.launchWeixin(context);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存图片到文件
     */
    private static File saveBitmapToFile(Uri bmp, File appDir, String fileName, Context context) {
        FileOutputStream fos = null;
        File file;
        try {

            // This is a blocking load on the calling thread. SIZE_ORIGINAL in both dimensions
            // requests the full source resolution, so the JPEG is written at quality 100 without
            // downscaling. Any failure from the load, the directory or the stream ends in the
            // catch and returns null.
            Bitmap bitmap = Glide.with(context).asBitmap().load(bmp).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (bitmap == null) return null;
            if (appDir == null) {
                appDir = new File(DOWNLOAD_IMG_DIR);
            }

            if (!appDir.exists()) {
                appDir.mkdir();
            }

            // fileName is used exactly as given, so an existing file with that name in the
            // directory is overwritten.
            file = new File(appDir, fileName);
            fos = new FileOutputStream(file);
            assert bitmap != null;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            return file;
        } catch (Exception e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Asks Glide for the file of an already downloaded image with onlyRetrieveFromCache, so no
     * network request is made. On a cache miss get() throws, the exception is swallowed and null
     * is returned. The call blocks, so the save pipelines here run it on the io scheduler.
     */
    public static File getCachedImageOnDisk(Context context, Uri url) {
        File localFile = null;
        try {
            localFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .submit()
                    .get();
        } catch (Exception e) {
        }
        return localFile;
    }

    private static File copyFile(File source, File appDir, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        File file = null;
        try {
            fis = new FileInputStream(source);
            input = fis.getChannel();
            file = new File(appDir, fileName);
            fos = new FileOutputStream(file);
            output = fos.getChannel();
            // Copies the whole source in a single transferTo call starting at position 0. An
            // IOException here, or while opening the streams, turns the result into null.
            input.transferTo(0, input.size(), output);
        } catch (IOException ex) {
            file = null;
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (input != null)
                    input.close();
                if (fos != null)
                    fos.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Runs the same pipeline as saveTaskPicture, but the target is the DCIM/Camera folder of
     * external storage. That folder is passed explicitly to both saveBitmapToFile and copyFile.
     */
    public static void savePictureToAlbum(Uri bmp, String fileName, Context context) {
        Observable
                .create((ObservableOnSubscribe<File>) emitter -> {
                    //保存图片到相册中
                    String appDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
                    File file = new File(appDir);

                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File cacheFile = getCachedImageOnDisk(context, bmp);
                    if (cacheFile == null) {
                        emitter.onNext(saveBitmapToFile(bmp, file, fileName, context));
                    } else {
                        emitter.onNext(copyFile(cacheFile, file, fileName));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtils.showCustomizeToast(context, "保存图片失败,无法下载图片");
                        } else {
                            ToastUtils.showCustomizeToast(context, "保存成功");
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Blocks the calling thread until Glide has loaded imgUrl. Interruption or a load failure
     * leaves the returned drawable null.
     */
    public static Drawable getDrawable(Context context, String imgUrl, int width, int height) {

        Drawable drawable = null;
        try {
            Bitmap bitmap = Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .submit(width, height)
                    .get();
            // Glide may return a bitmap that keeps the source's proportions, so it is rescaled to
            // exactly width by height without filtering. For example, a 200x100 result with
            // 100x100 requested becomes square and is squashed horizontally.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (InterruptedException | ExecutionException ignored) {
        }

        return drawable;
    }
}
