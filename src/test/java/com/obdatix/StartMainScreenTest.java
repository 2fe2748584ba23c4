package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.customer.LoadingActivity;
import com.obdatix.customer.MainFragmentActivity;
import com.relieved.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start as far as the main screen: the manifest's Application with its initializers against the
 * server stand-in, then the launcher (LoadingActivity: privacy terms, permissions, splash ad), then the
 * main screen with its tabs from the intent the launcher started; it prints the texts the screen shows and saves a
 * screenshot to target/start-main-screen.png. Data: -Dstub.server.data=DIR, else stubs/server/data. Umeng's served jar needs instrumenting (see StartTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng", qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainScreenTest {
    @Test
    public void mainScreenShowsItsTabs() throws Exception {
        // the launcher as Android starts it, for a returning user: the privacy terms are agreed by a tap,
        // the start-up permissions granted, the splash ad shows its time, then LoadingActivity opens the main screen
        LauncherTest.returningUser(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoadingActivity loading = LauncherTest.acceptPrivacy(launch, true);
        LauncherTest.idleFor(1600);
        ViewGroup splash = loading.findViewById(R.id.splashContainer);
        System.out.println("SPLASH: " + ((TextView) splash.getChildAt(0)).getText());
        LauncherTest.idleFor(3500);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("HOME_TAB", main.tabHost.getCurrentTabTag());

        View root = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(root, shown);
        System.out.println("MAIN SCREEN: " + shown);
        // the home tab's job list comes from the stand-in's shipped data (stubs/server/data)
        assertTrue(shown.toString().contains("[超市理货员]"));
        assertTrue(shown.toString().contains("[我的]"));

        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT: " + file.getAbsolutePath());
    }

    // the bottom bar switches the main tabs.
    @Test
    public void bottomBarSwitchesTabs() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.rv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MESSAGE_TAB", main.tabHost.getCurrentTabTag());
        main.findViewById(R.id.rv_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ME_TAB", main.tabHost.getCurrentTabTag());
        main.findViewById(R.id.rv_homepage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HOME_TAB", main.tabHost.getCurrentTabTag());
    }

    private static void texts(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
