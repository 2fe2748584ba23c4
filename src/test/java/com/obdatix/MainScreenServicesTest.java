package com.obdatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdatix.common.CommonAppInit;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.MainFragmentActivity;
import com.obdatix.customer.login.navigation.LoginHelper;
import com.obdatix.customer.task.integral.IntegralTaskHelper;
import com.obdatix.init2.TTAdInit;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;
import com.obdatix.mobile.platform.api.entity.UserMode;
import com.obdatix.ui.DownLoadActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.file.Files;
import java.time.Duration;

import stubs.server.StubServer;

/**
 * The main screen's services after the real Application (see StartTest): background sync after start
 * or login, phone or text a contact, download and install an app from a server link, switch the
 * server environment by shaking. Each test brings its stand-in data into the class's data folder, emptied after it.
 */
public class MainScreenServicesTest extends RealAppTestBase {
    private static final String CPA = "/taskThird/yyt/cpa/userInfo";
    private static final String SAVE = "/accountCenter/userResume/resume/mjb/save";
    private final Application app = RuntimeEnvironment.getApplication();
    private final StubServer server = StartApplication.server;

    @After
    public void cleanUp() throws Exception {
        CommonAppInit.env = "PRODUCE";
        IntegralTaskHelper.pendingTag = null;
        clearData(false);
    }

    // on start a logged-in user's CPA cuid and custom-job answers are fetched and stored, the ad check is
    // reported once; a login later sends the complete local answers and fetches the cuid.
    @Test
    public void backgroundSyncAfterStartAndLogin() throws Exception {
        answer("taskThird/yyt/cpa/userInfo", "{\"cuid\":\"cu-42\",\"accountId\":3,\"userId\":7}");
        answer("accountCenter/userResume/resume/mjb/info", "{\"sex\":\"FEMALE\",\"birthday\":\"2005-03-02\",\"profession\":2}");
        DBUtil.setToken(app, "token");
        ActivityController<MainFragmentActivity> first = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        await(() -> "cu-42".equals(SPUtil.getCuid(app)) && "2005-03-02".equals(SPUtil.getCustomJobInfo(app).getBirthday())
                && SPUtil.getAdDiagnose(app));
        assertEquals("cu-42", IntegralTaskHelper.pendingTag);
        assertEquals("FEMALE", SPUtil.getCustomJobInfo(app).getSex());
        assertEquals(0, count(SAVE));
        assertEquals(TTAdInit.ttAppId, server.lastRequest("/taskThird/ad/diagnose").fields.get("appId"));
        first.destroy();

        // the next start sends the now complete local answers, and reports the ad check no more
        ActivityController<MainFragmentActivity> second = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        await(() -> count(SAVE) == 1);
        StubServer.Request save = server.lastRequest(SAVE);
        assertEquals("FEMALE 2005-03-02 2", save.fields.get("sex") + " " + save.fields.get("birthday") + " " + save.fields.get("profession"));
        assertEquals(1, count("/taskThird/ad/diagnose"));
        second.destroy();

        // logged out: nothing is synced until the login
        DBUtil.setToken(app, "");
        SPUtil.setCuid(app, "");
        int cpaCalls = count(CPA);
        main();
        idle(300);
        assertEquals(cpaCalls + " 1", count(CPA) + " " + count(SAVE));
        UserMode user = new UserMode();
        user.token = "t2";
        user.userId = 7;
        LoginHelper.GetLoginUserInfo(app, user);
        await(() -> count(SAVE) == 2 && count(CPA) == cpaCalls + 1 && "cu-42".equals(SPUtil.getCuid(app)));
    }

    // a call or a text asks for its permission first (110, 101), then starts tel: or smsto:.
    @Test
    public void phoneAndTextAfterPermission() {
        MainFragmentActivity main = main();
        main.accessPhoneCall("10086");
        assertEquals(110, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(110, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:10086", call.getAction() + " " + call.getData());

        main.accessSMS("10010");
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:10010", sms.getAction() + " " + sms.getData());
    }

    // a server link whose app is not installed is downloaded with a notification and handed to the installer.
    @Test
    public void downloadReachesTheInstaller() throws Exception {
        Files.write(server.data().resolve("demo-app.apk"), new byte[64 * 1024]);
        MainFragmentActivity main = main();
        DownLoadActivity download = openDownload("com.example.notinstalled", server.url() + "demo-app.apk");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".fileprovider/external/demo-app.apk", install.getData().toString());
        assertEquals(64 * 1024, main.getContentResolver().openInputStream(install.getData()).available());
        // the download's notification ran on its channel and was taken down at the end
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载通知", notifications.getNotificationChannel("1").getName());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(download.isFinishing());
    }

    // a link that can't be fetched ends in the failure dialog and closes the download popup.
    @Test
    public void failedDownloadSaysSo() throws Exception {
        StubServer gone = StubServer.start(server.data(), null);
        gone.close();
        main();
        DownLoadActivity download = openDownload("com.example.notinstalled", gone.url() + "broken-app.apk");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("网络不给力，下载应用失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(download.isFinishing());
    }

    // an installed app is launched instead.
    @Test
    public void installedAppIsLaunched() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName("com.example.installed", "com.example.installed.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        DownLoadActivity download = openDownload("com.example.installed", server.url() + "unused.apk");
        assertEquals(launcher, shadowOf(download).getNextStartedActivity().getComponent());
        assertTrue(download.isFinishing());
    }

    // outside PRODUCE a shake opens the environment switch and a pick is saved for the next start;
    // in PRODUCE the main screen does not listen for shakes.
    @Test
    public void shakeSwitchesTheEnvironmentOutsideProduce() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);

        main();
        assertTrue(shadowSensors.getListeners().isEmpty());

        CommonAppInit.env = "TEST";
        main();
        assertEquals(1, shadowSensors.getListeners().size());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        assertNull(ShadowDialog.getLatestDialog());
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 12f, 9.8f}).build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView envs = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("PRODUCE DEV PRE TEST", envs.getAdapter().getItem(0) + " " + envs.getAdapter().getItem(1) + " "
                + envs.getAdapter().getItem(2) + " " + envs.getAdapter().getItem(3));
        envs.performItemClick(null, 1, 1);
        assertEquals("DEV", SPUtil.getEnv(app));
        assertTrue(toast().contains("重启"));
        assertFalse(dialog.isShowing());
    }

    private MainFragmentActivity main() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** DownLoadActivity as the app's routes open it: /service/download with the app's package and link. */
    private DownLoadActivity openDownload(String packageName, String url) throws Exception {
        RouteBuilder.newInstance("/service/download").withString("packageName", packageName).withString("targetUrl", url).navigation(app);
        Intent[] open = new Intent[1];
        // ARouter runs the app's interceptors on its own thread first
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && DownLoadActivity.class.getName().equals(next.getComponent().getClassName())) {
                open[0] = next;
            }
            return open[0] != null;
        });
        DownLoadActivity download = Robolectric.buildActivity(DownLoadActivity.class, open[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return download;
    }

    private int count(String path) {
        return (int) server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
