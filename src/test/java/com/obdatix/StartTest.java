package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galrarel.customer.signin.service.IForegroundProvider;
import com.obdatix.common.CommonAppInit;
import com.obdatix.common.patch.PatchManager;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.CustomerServiceHelper;
import com.obdatix.customer.me.MeApplication;
import com.obdatix.init.RootInitManager;
import com.obdatix.init2.TTAdInit;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start and the shell's jobs that run from the Application alone. Umeng's served jar holds class
 * files without stack maps: instrumenting them gives them stack maps. The app's start-up singletons
 * (the foreground tracker) bind to the first Application of the sandbox, as in a process, so the
 * start test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    // The start: Tinker hands over to QtsTinkerApplicationLike, whose initializers (MainInit, then
    // SecondaryInit) read the manifest's meta-data; the foreground provider (/service/foreground)
    // follows the screens through ImageInit's tracker.
    @Test
    public void a_applicationStartsAndReportsForeground() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof QtsTinkerApplication);
        assertNotNull(QtsTinkerApplicationLike.getInstance());
        assertEquals("PRODUCE", CommonAppInit.env);
        assertEquals("5000001", TTAdInit.ttAppId);
        assertEquals(900000024, MeApplication.adEggId);
        assertEquals("999", AppConfig.defaultStatus);

        IForegroundProvider provider = (IForegroundProvider) ARouter.getInstance().build("/service/foreground").navigation();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(provider.getForegroundStatus());
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(provider.getForegroundStatus());
    }

    // Once the start-up permissions are granted (LoadingActivity), the permission phase runs
    // HotFixInit, which starts the patch manager and counts the launch.
    @Test
    public void b_grantedPermissionsStartThePatchManager() {
        Application app = RuntimeEnvironment.getApplication();
        long launches = PatchManager.getOpenCount(app, 0L);
        RootInitManager.initOnPermissionGranted(app);
        assertTrue(PatchManager.getOpenCount(app, 0L) > launches);
    }

    // Online customer service opens the service chat, anonymous when no user is stored.
    @Test
    public void c_customerServiceOpensTheChat() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerServiceHelper.getInstance().toMeiqia(screen);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("在线客服", chat.getStringExtra(ServiceMessageActivity.EXTRA_TITLE));
    }
}
