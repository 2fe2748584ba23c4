package com.obdatix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the album for a result, and keeps the photo files in the app's picture folder.
 */
public class PhotoUtil {

    /** A new, empty jpg file for a photo, named by the time. */
    public static File getImageFile(Context context) {
        File dir = context.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Opens the camera; the photo lands in the returned file. */
    public static File takePhoto(Activity activity, int requestCode) {
        File file = getImageFile(activity);
        activity.startActivityForResult(cameraIntent(activity, file), requestCode);
        return file;
    }

    public static File takePhoto(Fragment fragment, int requestCode) {
        File file = getImageFile(fragment.getContext());
        fragment.startActivityForResult(cameraIntent(fragment.getContext(), file), requestCode);
        return file;
    }

    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** Opens the album; the picked picture comes back in the result's data. */
    public static File takePhotoByLocal(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
        return null;
    }

    public static File selectPicture(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
        return null;
    }

    /** Opens the album for up to maxCount pictures. */
    public static void selectMultPicture(Activity activity, int maxCount, int requestCode) {
        Intent intent = albumIntent();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void saveBitmapFile(Bitmap bitmap, File file) {
        ImageUtils.SaveBitmapFile(bitmap, file);
    }
}
