/*
 * Chooses which popup a tap on an integral task opens and keeps those popups in step with the host
 * activity's lifecycle. clickIntegralTask shows a permission guide when usage access is still off
 * on API 21+, and otherwise a download-or-open window for the tapped ad. Both windows are created
 * on first use and then reused. onResume swaps a guide that is still showing for a reminder
 * dialog, and closes the download window once its app is installed. onDestory closes whatever is
 * still showing.
 */
package com.obdatix.customer.task.integral;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.drabevia.sdk.mdsdk.common.AdData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.integral.popup.DownloadOrOpenWindow;
import com.obdatix.customer.task.integral.popup.GuidePermissionWindow;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

public class IntegralTaskHelper {

    private Activity activity;
    private GuidePermissionWindow guidePermissionWindow;
    private DownloadOrOpenWindow downloadWindow;

    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String TASK_ID = "352";
    /**
     * This is the last position passed to clickIntegralTask. onResume uses it to tag the reminder
     * dialog's events.
     */
    private int positionId;

    public static String pendingTag = "";

    public IntegralTaskHelper(Activity mActivity) {
        this.activity = mActivity;
    }

    /**
     * Does nothing when the activity is destroyed or has no window or decor view. Each window
     * keeps the positionId it was created with, so later taps with another position still log
     * under the first one.
     */
    public void clickIntegralTask(AdData adData, int positionId) {
        this.positionId = positionId;
        if (!ActivityHelper.assertISDestroyed(activity)) {
            Window window = activity.getWindow();
            if (null != window) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // The guide appears only on API 21+ when hasOption holds and the switch is not
                    // yet open. In every other case the ad goes straight to the download window.
                    if (android.os.Build.VERSION.SDK_INT >= 21 && ActivityHelper.hasOption(activity)
                            && !ActivityHelper.isSwitchOpen(activity)) {
                        // 5.0显示引导权限提示框
                        if (guidePermissionWindow == null) {
                            guidePermissionWindow = new GuidePermissionWindow(activity, positionId);
                        }
                        guidePermissionWindow.showAtLocation(decorView, Gravity.TOP, 0, 0);
                    } else {
                        //显示下载应用弹框
                        if (downloadWindow == null) {
                            downloadWindow = new DownloadOrOpenWindow(activity, positionId);
                        }
                        // setData runs before showing so that the reused window displays the
                        // current ad.
                        downloadWindow.setData(adData);
                        downloadWindow.showAtLocation(decorView, Gravity.TOP, 0, 0);
                    }
                }
            }
        }
    }

    public void onResume() {
        if (!ActivityHelper.assertISDestroyed(activity)) {
            // A guide still showing on resume is closed and replaced by a reminder dialog that
            // cannot be cancelled by touching outside it.
            if (guidePermissionWindow != null && guidePermissionWindow.isShowing()) {
                guidePermissionWindow.dismiss();

                final TrackPositionIdEntity entity = new TrackPositionIdEntity(positionId, 1126L);
                new QtsDialog.Builder(activity)
                        .withTitle("提示")
                        .withContent("请允许" + activity.getString(R.string.app_name) + "查看应用的使用情况\n否则无法获得奖励哦~")
                        .withSinglePositive(true)
                        .withPositive("设置好了")
                        .withCanceledOnTouchOutside(false)
                        .withDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The permission is checked again when the dialog closes. A toast
                                // appears only if access is still off, and the dismissal is logged
                                // either way.
                                if (android.os.Build.VERSION.SDK_INT >= 21 && ActivityHelper.hasOption(activity)
                                        && !ActivityHelper.isSwitchOpen(activity)) {
                                    ToastUtils.showCustomizeToast(activity, "还没有允许哦~");
                                }
                                EventStatistics.statisticTaskEventActionC(entity, 2L, 0L);
                            }
                        }).show();

                // The exposure is logged right after show(), using the same entity as the
                // dismissal.
                EventStatistics.statisticTaskEventActionP(entity, 1L, 0L);
            }
            if (downloadWindow != null && downloadWindow.isShowing()) {
                // A null current ad is checked with an empty package name. If the app is now
                // installed the window closes; otherwise reShow logs another exposure for the
                // window, which stays open.
                if (ApiSignUtil.isAppInstalled(activity, downloadWindow.getCurrentAdData() == null ? "" : downloadWindow.getCurrentAdData().getPackage_name())) {
                    downloadWindow.dismiss();
                } else {
                    downloadWindow.reShow();
                }
            }
        }
    }

    /**
     * Does nothing at all when the activity already counts as destroyed.
     */
    public void onDestory() {
        if (!ActivityHelper.assertISDestroyed(activity)) {
            if (guidePermissionWindow != null && guidePermissionWindow.isShowing()) {
                guidePermissionWindow.dismiss();
            }
            if (downloadWindow != null && downloadWindow.isShowing()) {
                downloadWindow.dismiss();
            }
        }
    }

}
