package com.drabevia.sdk.mdsdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows the SDK's short messages on the main thread. */
public class ToastHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context target = context != null ? context : appContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
