package com.obdatix.loglib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's log: each line goes to logcat and is kept in a file under the app's files, which
 * {@link #getLogZip(String)} packs for upload and {@link #clearZip()} clears once uploaded.
 */
public final class LogUtils {
    private static final String TAG = "QtsLog";
    private static File logDir;
    private static boolean debug;
    private static int level = Log.VERBOSE;

    private LogUtils() {
    }

    /**
     * @param level the lowest priority kept: 1 keeps every line, higher numbers follow
     *              android.util.Log's priorities
     * @param key   the log service's key; kept out of the log lines
     */
    public static void init(Context context, Boolean debug, int level, String key) {
        LogUtils.debug = debug != null && debug;
        LogUtils.level = level;
        logDir = new File(context.getFilesDir(), "qtslog");
        logDir.mkdirs();
    }

    public static void d(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, msg);
    }

    private static synchronized void write(int priority, String msg) {
        if (priority < level) {
            return;
        }
        Log.println(priority, TAG, String.valueOf(msg));
        if (logDir == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(logDir, "log.txt"), true)) {
            writer.write(time + " " + priority + " " + msg + "\n");
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Packs the kept log into {@code <name>.zip} and returns its path.
     */
    public static synchronized String getLogZip(String name) {
        File dir = logDir != null ? logDir : new File(System.getProperty("java.io.tmpdir"));
        File zip = new File(dir, name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File log = new File(dir, "log.txt");
            out.putNextEntry(new ZipEntry("log.txt"));
            if (log.exists()) {
                try (InputStream in = new FileInputStream(log)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            out.closeEntry();
        } catch (IOException e) {
            Log.e(TAG, "log zip failed", e);
        }
        return zip.getAbsolutePath();
    }

    /**
     * Drops the packed zips and the log they hold.
     */
    public static synchronized void clearZip() {
        if (logDir == null) {
            return;
        }
        File[] files = logDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
