/*
 * Installs a process-wide uncaught-exception handler that, outside debug mode, builds a text
 * report of app info, device details and the crash stack and posts it in the background to a
 * DingTalk robot before passing the crash on. init must run first: it stores the context and debug
 * flag, keeps the previously installed handler and registers the Retrofit client that both senders
 * fetch by key. uncaughtException calls reportCrash, pauses so the request can get going, then
 * delegates to the earlier handler or kills the process. uploadQTrackerError reuses the same
 * client and report layout for non-fatal tracker errors.
 */
package com.quanovan.qtracker.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

/**
 * 全局异常捕获，程序崩溃时捕获异常日志，并上传至钉钉群
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Key under which init registers the auxiliary Retrofit client and under which both senders
     * look it up again.
     */
    private static final String RETROFIT_KEY = "CRASH_HANDLER";
    /**
     * Eagerly created singleton; it holds whatever Context init receives for the rest of the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    /**
     * When true, crashes are not uploaded and there is no pause before handing off to the previous
     * handler.
     */
    private boolean debug;
    /**
     * Handler that was installed before init; crashes are forwarded to it so earlier crash
     * handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    private CrashHandler() {

    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
        // 获取系统默认的 UncaughtException 处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        // Both DingTalkService calls resolve against this base URL, so reportCrash and
        // uploadQTrackerError only work once this registration has run.
        ServiceFactory.initAuxiliaryRetrofit(context, new ServiceFactory.Builder()
                .baseUrl("https://oapi.dingtalk.com/")
                .timeout(30L)
                .isDebug(debug), RETROFIT_KEY);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 上传错误信息
        if (!debug) {
            // Skipped in debug builds. The upload runs asynchronously; the pause below gives it
            // time before the process ends.
            reportCrash(throwable);
        }

        // 如果系统提供了默认的异常处理器，则交给系统取处理，否则自己结束自己
        if (defaultHandler != null) {
            // Handing off to the previous handler keeps the platform's usual crash handling.
            // Outside debug builds, the same 2000 ms pause gives the asynchronous upload a chance to run first.
            if (!debug) {
                SystemClock.sleep(2000);
            }
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler, the pause happens even in debug builds, where no upload
            // was started, and then the process ends itself.
            SystemClock.sleep(2000);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static final String QTRACKER_ERROR_TAG = "QTracker-error";
    private static final String QTRACKER_CRASH_TAG = "QTracker-crash";

    /**
     * 上传错误信息到钉钉
     *
     * @param throwable
     */
    @SuppressLint("SimpleDateFormat")
    private void reportCrash(Throwable throwable) {
        // Any failure while building or sending the report is caught, so the crash path still
        // reaches the handoff in uncaughtException.
        try {
            // 拼接错误信息
            StringBuffer sb = new StringBuffer();
            sb.append(getAppInfo(context)).append("\n");
            // A new formatter per call keeps the non-thread-safe SimpleDateFormat unshared; it
            // uses the device's default locale and time zone.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sb.append("崩溃时间：").append(ft.format(new Date())).append("\n");
            sb.append("手机系统：").append(Build.VERSION.RELEASE).append("\n");
            sb.append("手机型号：").append(Build.MODEL).append("\n");
            sb.append("手机制造商：").append(Build.MANUFACTURER).append("\n");
            // A throwable without a message appends the text "null", because StringBuffer writes
            // null strings that way.
            sb.append("崩溃信息：").append(throwable.getMessage()).append("\n");
            sb.append("崩溃详情：").append(Log.getStackTraceString(throwable)).append("\n");

            // subscribeOn moves the request to an I/O thread and subscribe returns at once, which
            // is why uncaughtException sleeps afterwards.
            ServiceFactory.create(CrashHandler.RETROFIT_KEY, DingTalkService.class)
                    .postCrashToDingTalk(CrashRequest.newInstance(sb.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<BaseResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<BaseResponse> response) {
                            // With a Response wrapper, HTTP error statuses arrive here as values
                            // too, so this logs success for any completed exchange.
                            Log.i(QTRACKER_CRASH_TAG, "post to dingtalk success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // String.valueOf turns a null message into the text "null" before
                            // logging.
                            Log.e(QTRACKER_CRASH_TAG, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                            Log.i(QTRACKER_CRASH_TAG, "complete");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传 QTracker 错误信息
     *
     * @param context 上下文
     * @param des     错误
     */
    public static void uploadQTrackerError(Context context, String des) {
        // Unlike reportCrash this is static and ignores the debug flag, but it still needs init to
        // have registered the client under RETROFIT_KEY.
        try {
            // 拼接错误信息
            StringBuffer sb = new StringBuffer();
            sb.append(getAppInfo(context)).append("\n");
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sb.append("崩溃时间：").append(ft.format(new Date())).append("\n");
            sb.append("手机系统：").append(Build.VERSION.RELEASE).append("\n");
            sb.append("手机型号：").append(Build.MODEL).append("\n");
            sb.append("手机制造商：").append(Build.MANUFACTURER).append("\n");
            // The caller's description stands in for the throwable's message, and no stack trace
            // is added.
            sb.append("崩溃信息：").append(des).append("\n");

            ServiceFactory.create(CrashHandler.RETROFIT_KEY, DingTalkService.class)
                    .postQTrackerErrorToDingTalk(CrashRequest.newInstance(sb.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<BaseResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<BaseResponse> response) {
                            Log.i(QTRACKER_ERROR_TAG, "post to dingtalk success");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(QTRACKER_ERROR_TAG, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                            Log.i(QTRACKER_ERROR_TAG, "complete");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "contextIsNull" for a null context, or an empty string when the package lookup
     * fails, so report building never stops here.
     */
    private static String getAppInfo(Context context) {
        if (context == null) {
            return "contextIsNull";
        }
        String appInfo = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo += "应用包名：" + pi.packageName + "\n";
            appInfo += "应用版本：" + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }
}
