/*
 * Primary InitManager: onAppCreate registers the app's startup initializers, in the order listed,
 * on the executor that RootInitManager shares with SecondaryInit.
 */
package com.obdatix.init;

import android.app.Application;
import android.support.annotation.NonNull;

import com.galrarel.customer.featured.FeaturedApplication;
import com.galrarel.customer.signin.SignInInitializer;
import com.obdatix.common.CommonAppInit;
import com.obdatix.customer.jobs.JobsApplication;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.customer.message.MessageApplication;
import com.obdatix.customer.task.TaskApplication;
import com.obdatix.init2.BuglyInit;
import com.obdatix.init2.DiscipleHttpInit;
import com.obdatix.init2.HotFixInit;
import com.obdatix.init2.IMInit;
import com.obdatix.init2.ImageInit;
import com.obdatix.init2.QtsLogInit;
import com.obdatix.init2.TTAdInit;
import com.obdatix.init2.ThirdServiceAsyncInit;
import com.obdatix.init2.UmengInit;
import com.obdatix.init2.UtilsInit;
import com.obdatix.init2.YlhAdInit;
import com.obdatix.support.QiYuInit;
import com.obdatix.lib.base.init.Initializer;
import com.obdatix.lib.base.init.InitManager;
import com.obdatix.login.LoginInit;

import java.util.concurrent.Executor;

/**
 * @Des 主要启动项
 */
public class MainInit extends InitManager {

    public MainInit(@NonNull Executor executor) {
        // The two literals being compared are identical, so the second argument is always false.
        super(executor, !"PRODUCE".equals("PRODUCE"));
    }

    @Override
    protected void onAppCreate(Application application) {
        // The version code 10002 and name "1.0.2" match the version that BuglyInit reports, so
        // both places need to change together.
        add(new CommonAppInit(false,
                10002,
                "1.0.2",
                "theme_q",
                "PRODUCE"));  // 设置debug状态，版本code，版本name，渠道，打包环境
        add(new LoginInit()); //登录
        add(new MeApplication()); //我的
        add(new MessageApplication()); // 消息app
        add(new FeaturedApplication());
        add(new JobsApplication()); //找工作app
        add(new TaskApplication());
        add(new SignInInitializer());
        add(new BuglyInit());
        // DiscipleHttpInit performs ServiceFactory.init, which ServiceFactory.getInstance and the
        // lazy ServiceFactory.create in ThirdServiceAsyncInit depend on.
        add(new DiscipleHttpInit());
        add(new ThirdServiceAsyncInit());
        add(new UmengInit());
        add(new IMInit());
        add(new QtsLogInit());
        // Despite its name, ImageInit sets up QTracker event tracking and the foreground and
        // background listener.
        add(new ImageInit());  // QTrack 行为轨迹
        add(new UtilsInit());
        // QiYuInit is also added by SecondaryInit, so a separate instance is registered in each
        // manager.
        add(new QiYuInit());
        // The string is passed as the app name to the ad manager initialization.
        add(new TTAdInit("DemoApp_android"));
        add(new YlhAdInit());
        // HotFixInit does its work only in onPermissionGranted, not during app create.
        add(new HotFixInit());


    }

    @Override
    public String toString() {
        return "MainlyInit";
    }

    /**
     * Both hooks are empty, so nothing runs before or after each initializer.
     */
    @Override
    protected void onBeforeInit(Initializer init) {
    }

    @Override
    protected void onAfterInit(Initializer init) {
    }

}
