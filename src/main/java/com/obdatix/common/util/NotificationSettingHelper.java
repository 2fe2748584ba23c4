/*
 * Checks whether the app may post notifications and, when it may not, shows a dialog that leads to
 * the system notification settings, recording statistics events as it goes.
 * openNotificationSetting either shows the dialog or calls the caller's onNext.
 * isNotificationEnabled asks NotificationManagerCompat, or queries app ops through reflection
 * below KITKAT. The dialog and its context sit in static weak references shared by all calls, so
 * the dialog is rebuilt only when it was collected or the context changes. settingDialogReshow
 * re-sends the show events for a dialog still on screen.
 */
package com.obdatix.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.obdatix.common.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 应用通知设置权限
 */

public class NotificationSettingHelper {
    /**
     * The dialog is built once for each context (an activity that shows it) and reused there; its
     * close and confirm listeners use that context. A later activity gets its own, since the
     * window of a finished one can't show it.
     */
    private static WeakReference<QtsImageDialog> imageDialog;
    /**
     * Holds the context the cached dialog was built with; it is compared by identity to decide
     * whether the dialog can be reused.
     */
    private static WeakReference<Context> dialogContext;
    private  OnNextListener listener;


    /**
     * 判断当前通知权是否开启，如果没开启去提示用户开启（申请通知权限）
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void openNotificationSetting(Context context,OnNextListener onNextListener) {

        // When notifications are off, onNext is not called at all; it runs only if they are
        // already enabled.
        if (!isNotificationEnabled(context)) {
            showSettingDialog(context);
        } else if (onNextListener != null) {
            onNextListener.onNext();
        }

    }

    /**
     * 判断当前通知权是否开启
     *
     * @return true:开启通知
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        boolean enable = false;
        // On KITKAT and later, NotificationManagerCompat answers directly; older systems fall
        // through to the reflective app-ops query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        } else {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // 通过反射调用 checkOpNoThrow 查询通知权限
            Class appOpsClass = null;
            try {
                // Reads the hidden OP_POST_NOTIFICATION constant and passes it to checkOpNoThrow
                // with the uid and package. Because the field is static, the argument to get is
                // ignored. Only MODE_ALLOWED counts as enabled, and any reflection failure is
                // logged and yields false.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, packageName) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return enable;
        }

    }

    /**
     * 跳转到系统的应用详情或通知中心
     */
    private static void startNotificationSettings(Context context) {
        Intent intent = new Intent();
        // O and later use the standard EXTRA_APP_PACKAGE extra. LOLLIPOP up to below O use the
        // same action with "app_package" and "app_uid" extras. Older systems open the app details
        // page by package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);

        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置监听
     */
    public void setOnNextLitener(OnNextListener onNextListener) {
        listener = onNextListener;
    }

    public interface OnNextListener {
        void onNext();
    }

    public static void showSettingDialog(Context context) {
        if (context != null) {
            QtsImageDialog shown = imageDialog == null ? null : imageDialog.get();
            // Rebuilds when there is no dialog, its weak reference was cleared, or the caller's
            // context differs. The new dialog's listeners capture this context.
            if (shown == null || dialogContext == null || dialogContext.get() != context) {
                dialogContext = new WeakReference<Context>(context);
                shown = new QtsImageDialog.Builder(context)
                        .setTopImgRes(R.drawable.img_notifycation_top)
                        .setShowClose(true, new QtsImageDialog.CloseListener() {
                            @Override
                            public void onCloseClick(View v, QtsImageDialog dialog) {
                                // A close tap records event code 2; the confirm button below
                                // records code 1 and then opens the settings page.
                                EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1201L, 1004L), 2L, new JumpEntity());
                            }
                        })
                        .setTitle("推荐开启消息通知")
                        .setContent("及时回复商家消息，更容易被录取哦")
                        .setPositiveButton("立即开启", new QtsImageDialog.ConfirmListener() {
                            @Override
                            public void onClick(View v, QtsImageDialog dialog) {
                                EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1201L, 1004L), 1L, new JumpEntity());
                                NotificationSettingHelper.startNotificationSettings(context);

                            }
                        }).create();
                imageDialog = new WeakReference<QtsImageDialog>(shown);
            }
            shown.show();
            // The dismiss listener is set on every show, replacing the last one. It records code 3
            // if notifications are enabled by the time of dismissal, and code 4 otherwise.
            shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (NotificationSettingHelper.isNotificationEnabled(context)) {
                        EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1201L, 1004L), 3L, new JumpEntity());
                    } else {
                        EventStatistics.statisticNewEventActionC(new TrackPositionIdEntity(1201L, 1004L), 4L, new JumpEntity());
                    }
                }
            });

            // Every show records page events 1 and 2 for the same position and stores the show
            // time through SPUtil.
            EventStatistics.statisticNewEventActionP(new TrackPositionIdEntity(1201L, 1004L), 1L, new JumpEntity());
            EventStatistics.statisticNewEventActionP(new TrackPositionIdEntity(1201L, 1004L), 2L, new JumpEntity());
            SPUtil.setNotifyOpenDialogShowTime(context, System.currentTimeMillis());
        }
    }


    /**
     * Re-records the two show events only when the cached dialog still exists and is on screen;
     * otherwise it does nothing.
     */
    public static void settingDialogReshow() {
        QtsImageDialog shown = imageDialog == null ? null : imageDialog.get();
        if (shown != null && shown.isShowing()) {
            EventStatistics.statisticNewEventActionP(new TrackPositionIdEntity(1201L, 1004L), 1L, new JumpEntity());
            EventStatistics.statisticNewEventActionP(new TrackPositionIdEntity(1201L, 1004L), 2L, new JumpEntity());
        }
    }

}
