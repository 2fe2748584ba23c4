/*
 * Static helpers that query device and process state: the mock-location setting, su binary
 * presence, installed packages, SIM readiness, the current process name and the current thread.
 * None of them keeps state; each reads the system through a Context, the file system or a shell
 * command on every call.
 */
package com.obdatix.lib.base.init;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SystemUtils {

    /**
     * 检测Mock location是否允许
     *
     * @param context 上下文
     */
    public static boolean isAllowMockLocation(Context context) {
        // Any positive value of the mock_location secure setting counts as allowed; an absent
        // setting reads as the default 0.
        return Settings.Secure.getInt(context.getContentResolver(), "mock_location",
                0) > 0;
    }

    /**
     * 检测系统是否已经被ROOT
     */
    public static boolean isRoot() {
        // Both su paths are checked; a file that exists but fails the permission check does not
        // count.
        return (new File("/system/bin/su").exists() && isSuExecutable("/system/bin/su"))
                || (new File("/system/xbin/su").exists() && isSuExecutable("/system/xbin/su"));
    }

    /**
     * 执行 "ls -l" 命令，检测su是否可执行
     *
     * @param suFile / path of su
     */
    private static boolean isSuExecutable(String suFile) {
        boolean isExecutable = false;
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + suFile);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            // In ls -l output such as -rwsr-xr-x, index 3 is the owner execute slot, where s
            // (setuid) or x means executable; empty or shorter output leaves the result false.
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    isExecutable = true;
                }
            }
        } catch (IOException e) {
        } finally {
            // The child process is destroyed whether or not reading succeeded.
            if (process != null) {
                process.destroy();
            }
        }
        return isExecutable;
    }

    /**
     * 判断指定包名的程序是否已安装
     *
     * @param pkgName 目标包名
     */
    public static boolean isApkInstalled(Context contxt, String pkgName) {
        boolean isInstalled = true;
        PackageInfo targetInfo = null;
        try {
            targetInfo = contxt.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package throws NameNotFoundException and leaves targetInfo null, so the result
        // is false.
        if (targetInfo == null) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * 是否开启了电话功能
     */
    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; a missing service or any other SIM state returns false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 返回当前进程名，包含包名前缀
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null) {
            // The running-process list is searched for this pid first; /proc is read only when the
            // list exists but lacks the pid, and a null list returns null directly.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
            // 未在运行进程列表中找到时，从 /proc 读取
            try {
                File cmdlineFile = new File("/proc/" + pid + "/cmdline");
                BufferedReader cmdReader = new BufferedReader(new FileReader(cmdlineFile));
                try {
                    // readLine returns the whole NUL-separated cmdline, and trim strips the
                    // trailing NUL padding because it removes characters up to a space; any
                    // failure falls through to null.
                    return cmdReader.readLine().trim();
                } finally {
                    cmdReader.close();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 判断是否为当前进程
     */
    public static boolean isCurrentProcess(String processName, Context context, String processTag) {
        boolean isCurrent = false;
        if (context != null && processName != null) {
            String processPackageName = context.getPackageName();
            // A null tag matches the bare package name, the main process; otherwise the name must
            // equal the package name plus the tag, for example the package name followed by
            // :channel.
            isCurrent = processTag != null
                    ? processName.equals(processPackageName + processTag)
                    : processName.equals(processPackageName);
        }
        return isCurrent;
    }

    /**
     * 进程是否在运行
     */
    public static boolean isProcessRunning(Context context, String processName) {
        try {
            boolean isRunning = false;
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processList) {
                // Matches by suffix, so passing :core finds the app's core process; a null list
                // throws and, like any other error, yields false.
                if (info.processName.endsWith(processName)) {
                    return true;
                }
            }
            return isRunning;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 判断当前线程
     */
    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws with the task name when called off the main looper thread.
     */
    public static void ensureMainThread(String task) {
        if (!isUiThread())
            throw new RuntimeException(task + "要在主线程调用!");
    }

}
