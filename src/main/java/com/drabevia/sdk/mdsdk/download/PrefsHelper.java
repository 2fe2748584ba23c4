package com.drabevia.sdk.mdsdk.download;

import android.content.Context;

/** Reads one value of a preference file. */
public class PrefsHelper {
    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
