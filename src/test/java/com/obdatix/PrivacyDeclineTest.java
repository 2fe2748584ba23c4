package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.LoadingActivity;
import com.obdatix.mobile.qtsui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's privacy terms declined, after the real Application (see StartTest): the second dialog
 * either shows the terms again or leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
public class PrivacyDeclineTest {
    // Disagree opens "退出应用/去同意"; "去同意" brings the terms back, "退出应用" finishes the launcher unagreed.
    @Test
    public void declineAsksAgainThenLeaves() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup().get();
        MainScreenJobsTest.idle();
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(privacy.isShowing());

        privacy.getContentView().findViewById(com.relieved.customer.R.id.negative).performClick();
        assertFalse(privacy.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        TextView again = confirm.findViewById(R.id.tvPositive);
        assertEquals("去同意", again.getText().toString());
        again.performClick();
        MainScreenJobsTest.idle();
        assertFalse(confirm.isShowing());
        assertTrue(privacy.isShowing());

        privacy.getContentView().findViewById(com.relieved.customer.R.id.negative).performClick();
        Dialog confirmAgain = ShadowDialog.getLatestDialog();
        assertNotSame(confirm, confirmAgain);
        TextView leave = confirmAgain.findViewById(R.id.tvNegative);
        assertEquals("退出应用", leave.getText().toString());
        leave.performClick();
        MainScreenJobsTest.idle();
        assertTrue(loading.isFinishing());
        assertFalse(privacy.isShowing());
        assertFalse(SPUtil.getPrivacy(loading));
    }
}
