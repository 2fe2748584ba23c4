package com.obdatix.lib.qtsrouterapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A route path opens the activity registered for it, with its parameters; a jump key goes through its targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTest {

    @Route(path = "/basetest/detail")
    public static class DetailActivity extends Activity {
    }

    public static class FallbackActivity extends Activity {
    }

    private Activity from;

    @Before
    public void setUp() {
        RouteBuilder.init(RuntimeEnvironment.getApplication());
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The started page; ARouter runs the app's interceptors (the login guard) on its own thread first. */
    private Intent started() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        return intent;
    }

    @Test
    public void pathOpensItsActivityWithParameters() throws InterruptedException {
        RouteBuilder.newInstance("/basetest/detail").withString("partJobId", "7").withInt("from", 2).navigation(from);
        Intent intent = started();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("partJobId"));
        assertEquals(2, intent.getIntExtra("from", 0));
    }

    @Test
    public void jumpKeyTriesItsTargetsInTurnWithItsParameters() throws InterruptedException {
        JumpUrlEntity entry = new JumpUrlEntity();
        entry.jumpKey = "JOB_DETAIL";
        entry.targetUrl = "/basetest/missing|" + FallbackActivity.class.getName();
        JumpUtil.updateMap(from, Collections.singletonList(entry));
        BaseJumpEntity jump = new BaseJumpEntity();
        jump.jumpKey = "JOB_DETAIL";
        jump.param = "[{\"key\":\"partJobId\",\"value\":\"9\"}]";

        JumpUtil.jump(from, jump);
        Intent intent = started();
        assertEquals(FallbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("partJobId"));
    }

    @Test
    public void paramsThatAreNoParameterListKeepTheDefaultsAndStillOpenTheTarget() throws InterruptedException {
        JumpUrlEntity entry = new JumpUrlEntity();
        entry.jumpKey = "PLAIN";
        entry.targetUrl = FallbackActivity.class.getName();
        JumpUtil.updateMap(from, Collections.singletonList(entry));
        BaseJumpEntity jump = new BaseJumpEntity();
        jump.jumpKey = "PLAIN";
        jump.param = "{\"partJobId\":\"9\"}";
        Bundle defaults = new Bundle();
        defaults.putString("from", "home");

        JumpUtil.jump(from, jump, null, -1, defaults);
        Intent intent = started();
        assertEquals(FallbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("home", intent.getStringExtra("from"));
    }
}
