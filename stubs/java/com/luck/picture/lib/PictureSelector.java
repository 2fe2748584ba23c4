// Stand-in for the outside picture picker library (com.luck.picture.lib): picking opens the system's picker (the
// gallery, or the camera), and obtainMultipleResult turns what it handed back into local files, one LocalMedia each.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public SelectionModel openGallery(int mimeType) {
        return new SelectionModel(activity, false);
    }

    public SelectionModel openCamera(int mimeType) {
        return new SelectionModel(activity, true);
    }

    /** The pictures that a picker started by forResult handed back, copied into the app's cache as files. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (thumbnail instanceof Bitmap) {
            File file = newCacheFile();
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getAbsolutePath()));
            } catch (Exception ignored) {
            }
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toLocalFile(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private static String toLocalFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File file = newCacheFile();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static File newCacheFile() {
        File dir = appContext != null ? appContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "picked_" + System.nanoTime() + ".jpg");
    }

    /** One picking request: its options, then forResult starts the picker. */
    public static final class SelectionModel {

        private final Activity activity;
        private final boolean camera;
        private int maxSelectNum = 9;

        SelectionModel(Activity activity, boolean camera) {
            this.activity = activity;
            this.camera = camera;
        }

        public SelectionModel theme(int themeStyleId) {
            return this;
        }

        public SelectionModel isCamera(boolean enable) {
            return this;
        }

        public SelectionModel compress(boolean compress) {
            return this;
        }

        public SelectionModel isWeChatStyle(boolean weChatStyle) {
            return this;
        }

        public SelectionModel isOriginalImageControl(boolean originalControl) {
            return this;
        }

        public SelectionModel imageSpanCount(int spanCount) {
            return this;
        }

        public SelectionModel loadImageEngine(com.luck.picture.lib.engine.ImageEngine engine) {
            return this;
        }

        public SelectionModel compressFocusAlpha(boolean focusAlpha) {
            return this;
        }

        public SelectionModel compressQuality(int quality) {
            return this;
        }

        public SelectionModel minimumCompressSize(int kb) {
            return this;
        }

        public SelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
