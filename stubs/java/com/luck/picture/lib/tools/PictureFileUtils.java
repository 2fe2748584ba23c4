// Stand-in for the outside picture picker library (com.luck.picture.lib): the files that picking leaves behind.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the picked pictures that the picker copied into the app's cache. */
    public static void deleteCacheDirFile(Context context, int mimeType) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("picked_")) {
                    file.delete();
                }
            }
        }
    }
}
