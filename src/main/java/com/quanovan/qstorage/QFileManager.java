package com.quanovan.qstorage;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes the file that a stored value names, when the value is the path of a file.
 */
final class QFileManager {

    private QFileManager() {
    }

    static boolean safeDeleteStorageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            return file.isAbsolute() && file.isFile() && file.delete();
        } catch (SecurityException e) {
            return false;
        }
    }
}
