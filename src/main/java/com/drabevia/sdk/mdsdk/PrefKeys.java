package com.drabevia.sdk.mdsdk;

/** Keys of the SDK's preferences that its screens read. */
public class PrefKeys {
    /** The title and status bar colour that MdAdManager.setBackGroundColor stores. */
    public static final String TITLE_COLOR = "COLOR";
}
