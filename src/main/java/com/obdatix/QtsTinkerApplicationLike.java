/*
 * Application delegate that Tinker creates with the real Application, which is stored in a static
 * field that getInstance returns to other startup code. onBaseContextAttached installs MultiDex
 * and Tinker patch support, loads the environment setting and reads the packaging channel into
 * AppConfig.defaultStatus. onCreate then runs the RootInitManager initializer chain and wraps the
 * default uncaught-exception handler. The constructor therefore has to run before either callback,
 * because both read the stored Application.
 */
package com.obdatix;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.WalleChannelReader;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.switchEnv.EnvConfig;
import com.obdatix.init.RootInitManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.concurrent.TimeoutException;

public class QtsTinkerApplicationLike extends DefaultApplicationLike {
    private static Application instance;
    public QtsTinkerApplicationLike(Application application, int tinkerFlags,
                                    boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                    long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // The field is static even though it is assigned through this, so getInstance returns
        // whichever Application was last passed to a constructor.
        this.instance = application;
    }

    public static Application getInstance() {
        return instance;
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
        // The environment is loaded here, before onCreate, so every initializer started from
        // onCreate already sees EnvConfig.env.
        EnvConfig.env = SPUtil.getEnv(getInstance());
        // The channel must be stored before onCreate because BuglyInit later reads
        // AppConfig.defaultStatus as its channel.
        getChanelInfo(getInstance());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        RootInitManager.initOnApplicationCreate(instance);
        // The previous handler is captured before it is replaced, so exceptions that are not
        // filtered out still reach it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only a TimeoutException raised on the thread named FinalizerWatchdogDaemon is
                // dropped; every other exception is forwarded, and if no previous handler existed,
                // every exception is dropped.
                boolean isTimeout = t != null && !TextUtils.isEmpty(t.getName()) &&
                        t.getName().equals("FinalizerWatchdogDaemon") &&
                        e instanceof TimeoutException;
                if (!isTimeout && defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });

    }

    /**
     * 获取渠道信息
     */
    private void getChanelInfo(Application application) {
        try {
            String channel = WalleChannelReader.getChannel(application);
            // A null or empty channel short-circuits before toLowerCase is called; the literal
            // "null" in any case, for example "NULL", also falls back to "999".
            if (TextUtils.isEmpty(channel) || "null".equals(channel.toLowerCase())) {
                channel = "999";
            }
            Log.e("channe", channel);
            AppConfig.defaultStatus = String.valueOf(channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
