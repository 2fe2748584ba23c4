package com.obdatix.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the app's broadcasts, which the screens receive through Context.registerReceiver.
 */
public class BroadcastUtil {

    public static void sendBroad(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    public static void sendBroadCast(Context context, String action) {
        sendBroad(context, action, null);
    }
}
