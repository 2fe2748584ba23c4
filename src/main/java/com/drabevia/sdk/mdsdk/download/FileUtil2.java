/*
 * Deletes one existing regular file and returns File.delete()'s result. It logs and returns false
 * for null, missing or directory arguments.
 */
package com.drabevia.sdk.mdsdk.download;

import android.util.Log;

import java.io.File;

public class FileUtil2 {
    private static final String tag = FileUtil2.class.getSimpleName();

    public static boolean deleteFile(File file) {
        if (file != null && file.isFile() && file.exists()) {
            return file.delete();
        }
        Log.i(tag, "the file is not exists: " + (file == null ? null : file.getAbsolutePath()));
        return false;
    }
}
