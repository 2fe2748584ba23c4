// Stand-in for the outside picture picker library (com.luck.picture.lib): the kinds of media that can be picked.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
