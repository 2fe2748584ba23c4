package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.control.SwitchHelper;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.LoadingActivity;
import com.obdatix.customer.MainFragmentActivity;
import com.obdatix.customer.jobs.job.ui.CustomJobActivity;
import com.obdatix.view.PermissionDenyPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The launcher's jobs from LoadingActivity, after the real Application (see StartTest): the
 * privacy terms and the start-up permissions, the splash ad and then the main screen, the
 * first-run onboarding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
public class LauncherTest {

    /** A returning user: onboarding shown and the custom-job answers stored, so the launcher goes on to the splash ad. */
    static void returningUser(Context context) {
        context.getSharedPreferences("LeadingActivity", Context.MODE_PRIVATE).edit().putBoolean("isShowedLeading", true).apply();
        CustomJobResp answers = new CustomJobResp();
        answers.setSex("1");
        answers.setBirthday("2004-05-01");
        answers.setProfession(1);
        SPUtil.setCustomJobInfo(context, answers);
    }

    /** LoadingActivity on a launch without accepted terms: the user taps "agree", then the system answers request 109. */
    static LoadingActivity acceptPrivacy(Intent launch, boolean grant) {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        // the switches (ad switches 11 and 28) come from the server stand-in while the terms are read
        for (int i = 0; i < 100 && SwitchHelper.getSwitchValue(loading, 11).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(privacy.isShowing());
        privacy.getContentView().findViewById(com.relieved.customer.R.id.positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        assertEquals(109, request.requestCode);
        shadowOf(loading).getNextStartedActivity(); // the system's permission screen
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, -1);
        }
        loading.onRequestPermissionsResult(109, request.requestedPermissions, results);
        return loading;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    // agreeing stores the consent and asks for the four start-up permissions; a refusal shows the deny popup.
    @Test
    public void agreeAsksForPermissionsAndRefusalShowsTheDenyPopup() {
        LoadingActivity loading = acceptPrivacy(new Intent(), false);
        assertTrue(SPUtil.getPrivacy(loading));
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(loading).getLastRequestedPermission().requestedPermissions));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow deny = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(deny instanceof PermissionDenyPopup && deny.isShowing());
        idleFor(3000);
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }

    // with the permissions granted the splash ad shows; skipping it opens the main screen with the launch extras.
    @Test
    public void splashAdThenMainScreen() {
        returningUser(RuntimeEnvironment.getApplication());
        LoadingActivity loading = acceptPrivacy(new Intent().putExtra("tabIndex", 1), true);
        idleFor(1600);
        ViewGroup splash = loading.findViewById(com.relieved.customer.R.id.splashContainer);
        TextView ad = (TextView) splash.getChildAt(0);
        assertTrue(ad.getText().toString().contains("跳过"));
        ad.performClick();
        idleFor(300);
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("tabIndex", 0));
        assertTrue(loading.isFinishing());
    }

    // on the first run, once the permissions are granted, the launcher opens the custom-job quiz before login.
    @Test
    public void firstRunOpensTheCustomJobQuiz() {
        LoadingActivity loading = acceptPrivacy(new Intent(), true);
        idleFor(2100);
        Intent quiz = shadowOf(loading).getNextStartedActivity();
        // the router runs its interceptors off the main thread before it starts the screen
        for (int i = 0; i < 100 && quiz == null; i++) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiz = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull(quiz);
        assertEquals(CustomJobActivity.class.getName(), quiz.getComponent().getClassName());
        assertTrue(quiz.getBooleanExtra("login", false));
    }
}
