package com.quanovan.mobile.qtstim.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Tells open chats that the user's blacklist changed. */
public class BroadcastHelper {
    public static final String ACTION_BLOCK = "com.quanovan.mobile.qtstim.block";

    public static void sendBlockBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_BLOCK));
    }
}
