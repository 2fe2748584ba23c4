/*
 * Static helpers that find the current process's name and check whether it, or the app's main
 * process, is running. getProcessName first reads the kernel's command line for this pid and asks
 * ActivityManager only when that read fails. isMainProcess compares the result with the package
 * name, which is the default name of an app's main process.
 */
package com.obdatix.common.util.entity;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;

/**
 * 辅助util类
 */
public class NIMUtil {

    private NIMUtil() {
    }

    /**
     * 判断是否在主进程中
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;

        return context.getApplicationContext().getPackageName().equals(getProcessName(context));
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context) {
        String processName = getProcessFromFile();
        if (processName == null) {
            processName = getProcessNameByAM(context);
        }
        return processName;
    }

    private static String getProcessFromFile() {
        BufferedReader reader = null;
        try {
            final String filename = "/proc/" + android.os.Process.myPid() + "/cmdline";
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            int c;
            // The command line is NUL-separated, so reading stops at the first zero byte (read
            // returns 0) or at end of stream (-1), leaving just the process name; ISO-8859-1 maps
            // each byte to one char.
            while ((c = reader.read()) > 0) {
                sb.append((char) c);
            }
            return sb.toString();
        } catch (Exception e) {
            // fall back to null
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any failure to open or read the file ends here with null, which sends getProcessName to
        // the ActivityManager path.
        return null;
    }

    private static String getProcessNameByAM(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        String processName = null;
        // Polls every 100 ms with no limit until a running process with this pid and a non-empty
        // name appears, so the calling thread blocks until then; an interrupt is only logged and
        // polling continues.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(processName)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            break;
        }
        return processName;
    }

    /**
     * 查看主进程是否存活
     */
    public static boolean isMainProcessLive(Context context) {
        if (context == null) {
            return false;
        }
        String pack_name = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // Matches by exact name, so secondary processes named with a suffix don't
                    // count.
                    if (process.processName.equals(pack_name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
