package com.obdatix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing a page hands its title, text and address to the share SDK (a send chooser here). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareUtilTest {

    @Test
    public void sharingAPageSendsItsTitleAndAddress() {
        PlatformConfig.setWeixin("wx-test", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareUtil.showShare(activity, "", "好兼职", "快来看看", "https://m.parttime.example/job/9", false);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("好兼职") && text.contains("https://m.parttime.example/job/9"));
    }
}
