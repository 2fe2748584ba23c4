/*
 * Classifies the running process by comparing its name with the app's package name, and decides
 * which init tasks belong in that process. getCurrentProcess produces the process code that
 * matchProcess then compares with each task's declared process. Separately, recordLaunchReason
 * uses reflection to read the message at the head of the main looper queue and keeps its object's
 * string form as a launch reason.
 */
package com.obdatix.lib.base.init;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import java.lang.reflect.Field;

public final class ProcessUtils {

    public static boolean isMainProcess(@NonNull Application application) {
        String processName = SystemUtils.getProcessName(application);
        return SystemUtils.isCurrentProcess(processName, application, null);
    }

    @Process
    public static int getCurrentProcess(@NonNull Application application) {
        String processName = SystemUtils.getProcessName(application);
        // The main process name equals the package name exactly, while other processes carry a
        // suffix; for example, the package name plus :core yields PROCESS_CORE, and an unmatched
        // or unreadable name yields PROCESS_UNKNOWN.
        if (SystemUtils.isCurrentProcess(processName, application, null)) {
            return InitTask.PROCESS_MAIN;
        } else if (SystemUtils.isCurrentProcess(processName, application, ":channel")) {
            return InitTask.PROCESS_CHANNEL;
        } else if (SystemUtils.isCurrentProcess(processName, application, ":core")) {
            return InitTask.PROCESS_CORE;
        } else {
            return InitTask.PROCESS_UNKNOWN;
        }
    }

    /**
     * A MAIN task runs only in the main process. CHANNEL and CORE tasks run in their own process
     * or the main one, so a CHANNEL task with currentProcess CORE returns false. ALL always
     * matches. UNKNOWN throws in debug mode and is otherwise dropped, as is any undeclared value.
     */
    public static boolean matchProcess(int currentProcess, @NonNull InitTask task,boolean debugMode) {
        @Process int process = task.process();
        switch (process) {
            case InitTask.PROCESS_MAIN:
                return currentProcess == process;
            case InitTask.PROCESS_CHANNEL:
                return currentProcess == process || currentProcess == InitTask.PROCESS_MAIN;
            case InitTask.PROCESS_ALL:
                return true;
            case InitTask.PROCESS_CORE:
                return currentProcess == process || currentProcess==InitTask.PROCESS_MAIN;
            case InitTask.PROCESS_UNKNOWN:
                if(debugMode) {
                    throw new RuntimeException("进程信息未初始化前请勿添加初始化项");
                }
                return false;
        }
        return false;
    }


    private static String launchReason;

    public static void recordLaunchReason(Application application) {
        try {
            if (isMainProcess(application)) {
                // Reads the head message of the main looper queue through non-public fields; any
                // failure, such as a missing field, is swallowed and leaves launchReason
                // unchanged.
                Field mQueue = Looper.class.getDeclaredField("mQueue");
                mQueue.setAccessible(true);
                Object queueObj = mQueue.get(application.getMainLooper());
                Field msgF = MessageQueue.class.getDeclaredField("mMessages");
                msgF.setAccessible(true);
                Object messageObj = msgF.get(queueObj);
                Field objF = Message.class.getDeclaredField("obj");
                objF.setAccessible(true);
                Object intentObj = objF.get(messageObj);
                // Only a non-null message object is recorded; otherwise the previous value stays,
                // which is null before any recording.
                if (intentObj != null) {
                    launchReason = intentObj.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static String getLaunchReason() {
        return launchReason;
    }
}
