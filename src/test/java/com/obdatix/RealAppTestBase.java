package com.obdatix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import stubs.server.StubServer;
import stubs.server.StubServerBase;

/**
 * What the tests of the real Application (StartApplication) share: the class's own stand-in data folder, named by
 * the data-folder property before the Application starts and restored after the class, its answer files, the
 * main-looper waits and ARouter on this test's Application. The waits and the toast reader are StubServerBase's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, instrumentedPackages = "com.umeng")
public abstract class RealAppTestBase {
    protected static Path data;
    private static String shippedData;

    @BeforeClass
    public static void ownData() throws Exception {
        data = Files.createTempDirectory("real-app");
        shippedData = System.setProperty(StubServer.DATA_PROPERTY, data.toString());
    }

    @AfterClass
    public static void shippedData() throws Exception {
        if (shippedData == null) {
            System.clearProperty(StubServer.DATA_PROPERTY);
        } else {
            System.setProperty(StubServer.DATA_PROPERTY, shippedData);
        }
        clearData(true);
    }

    /** Deletes the data folder's files, and the folder itself when asked. */
    protected static void clearData(boolean folder) throws Exception {
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).filter(file -> folder || !file.equals(data)).forEach(file -> file.toFile().delete());
        }
    }

    @Before
    public void arouterOnThisApplication() throws Exception {
        // ARouter initialises once per JVM and keeps the first test's Application; routes started without a
        // context must reach this test's.
        Field arouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        arouterContext.setAccessible(true);
        arouterContext.set(null, RuntimeEnvironment.getApplication());
    }

    /** The answer to a path in the stand-in's BaseResponse shape, with code 4000 and the given data. */
    protected static void answer(String path, String dataJson) throws Exception {
        StubServerBase.write(data, path, StubServerBase.response(4000, true, dataJson, "ok"));
    }

    /** Runs the main looper 20 ms a round until the condition holds (answers arrive there from other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        StubServerBase.await(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
    }

    /** Runs the main thread until it waits, then its idle handlers, as a real looper does. */
    static void idle() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return StubServerBase.latestToast();
    }
}
