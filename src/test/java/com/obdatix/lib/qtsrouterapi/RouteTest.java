package com.obdatix.lib.qtsrouterapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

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

    private Intent started() {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void pathOpensItsActivityWithParameters() {
        RouteBuilder.newInstance("/basetest/detail").withString("partJobId", "7").withInt("from", 2).navigation(from);
        Intent intent = started();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("partJobId"));
        assertEquals(2, intent.getIntExtra("from", 0));
    }

    @Test
    public void jumpKeyTriesItsTargetsInTurnWithItsParameters() {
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
}
