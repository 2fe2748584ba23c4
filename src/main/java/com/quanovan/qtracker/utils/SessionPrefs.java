package com.quanovan.qtracker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the tracker's session (its id and when it began) and the backed-up start position across
 * process starts.
 */
public final class SessionPrefs {
    private static final String PREFS = "qtracker_session";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_CREATE_TIME = "session_create_time";
    private static final String KEY_START_POSITION = "backup_start_position";

    private SessionPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSessionId(Context context) {
        return prefs(context).getString(KEY_SESSION_ID, "");
    }

    public static void setSessionId(Context context, String sessionId) {
        prefs(context).edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public static long getSessionCreateTime(Context context) {
        return prefs(context).getLong(KEY_CREATE_TIME, 0L);
    }

    public static void setSessionCreateTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_CREATE_TIME, time).apply();
    }

    public static String getBackupStartPosition(Context context) {
        return prefs(context).getString(KEY_START_POSITION, "");
    }

    public static void setBackupStartPosition(Context context, String json) {
        prefs(context).edit().putString(KEY_START_POSITION, json).apply();
    }
}
