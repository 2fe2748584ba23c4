// Stand-in for the outside picture picker library (com.luck.picture.lib): one picked picture, as a local file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The local file of the picked picture, ready to upload. */
    public String getCompressPath() {
        return compressPath;
    }

    /** The picked picture's path; the same local file here. */
    public String getPath() {
        return compressPath;
    }

    /** On Android 10 and later: the copy the app owns, the same local file here. */
    public String getAndroidQToPath() {
        return compressPath;
    }

    public String getOriginalPath() {
        return compressPath;
    }

    public String getCutPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return true;
    }

    public boolean isCut() {
        return false;
    }

    public boolean isOriginal() {
        return false;
    }
}
