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
}
