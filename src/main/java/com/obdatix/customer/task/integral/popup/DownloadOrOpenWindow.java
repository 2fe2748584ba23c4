/*
 * Popup that presents one ad's app with its reward amounts and a single button that opens or
 * downloads it, then shows download progress. setData fills the views for an ad and uses its sign
 * flag to decide which reward rows appear. The button hands the ad to the ad manager. The
 * manager's download callbacks are filtered by ad id, posted to the UI thread, and switch the view
 * between the button and a progress bar. The window registers as the manager's download listener
 * when it is constructed. It logs an exposure on each show or reShow and a close event on each
 * dismiss.
 */
package com.obdatix.customer.task.integral.popup;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabevia.sdk.mdsdk.MdAdManager;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.DownloadListener;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ActivityHelper;
import com.obdatix.common.util.ApiSignUtil;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;
import com.quanovan.qimageloader.ImageLoaderHolder;

import java.text.NumberFormat;

public class DownloadOrOpenWindow extends BaseQtsPopupWindow implements View.OnClickListener, DownloadListener {

    private Activity activity;

    private View rootView;
    private ImageView appImage;
    private TextView appName;
    private TextView appDesc;
    private LinearLayout installLayout;
    private TextView installMoney;
    private View divider;
    private LinearLayout openLayout;
    private TextView openMoney;
    private TextView downloadButton;
    private LinearLayout downloadArea;
    private ProgressBar downloadProgress;
    private TextView downloadInfo;

    private AdData adData;
    private int imageSize;
    /**
     * Records whether the ad's package was installed at the last setData. The button click uses it
     * to choose between closing the window and showing progress.
     */
    private boolean installed;

    /**
     * App size parsed from the ad and shown with an "M" suffix. It is 0 when the size is missing
     * or not numeric, and then the size text is hidden.
     */
    private double sizeMb;
    /**
     * Last progress value after clamping, kept between callbacks.
     */
    private int progress;
    /**
     * Shared by all size texts; the constructor limits it to two decimals.
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance();

    private TrackPositionIdEntity trackEntity;

    /**
     * source becomes the position of the tracking entity. bindListeners uses views that initView
     * assigns, so it must stay after the super call.
     */
    public DownloadOrOpenWindow(Activity activity, int source) {
        super(activity);
        this.activity = activity;
        this.trackEntity = new TrackPositionIdEntity(source,1125L);
        bindListeners();
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_download_or_open_window;
    }

    public AdData getCurrentAdData() {
        return adData;
    }

    /**
     * Only looks up views; bindListeners attaches the listeners afterwards.
     */
    @Override
    public void initView(View contentView) {
        View popupView = contentView;
        rootView = popupView.findViewById(R.id.integral_rootview);
        appImage = (ImageView) popupView.findViewById(R.id.integral_app_img);
        appName = (TextView) popupView.findViewById(R.id.integral_app_name);
        appDesc = (TextView) popupView.findViewById(R.id.integral_app_desc);
        installLayout = (LinearLayout) popupView.findViewById(R.id.integral_install);
        installMoney = (TextView) popupView.findViewById(R.id.integral_install_money);
        divider = popupView.findViewById(R.id.integral_line);
        openLayout = (LinearLayout) popupView.findViewById(R.id.integral_open);
        openMoney = (TextView) popupView.findViewById(R.id.integral_open_money);
        downloadButton = (TextView) popupView.findViewById(R.id.integral_app_download_btn);
        downloadArea = (LinearLayout) popupView.findViewById(R.id.integral_app_download_area);
        downloadProgress = (ProgressBar) popupView.findViewById(R.id.integral_app_download_progressbar);
        downloadInfo = (TextView) popupView.findViewById(R.id.integral_app_download_info);
    }

    private void bindListeners() {
        imageSize = DensityUtil.dp2px(activity, 16);
        rootView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // The ad manager reports downloads through this window's DownloadListener methods.
        MdAdManager.getInstance(activity).setDownloadListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        // The ad and its sign flag go to the manager, which opens or downloads the app. If the app
        // is installed, the window closes at once. Otherwise the button is swapped for the
        // progress area before any callback arrives. A click with code 3 is logged in both cases.
        if (v.equals(downloadButton)) {
            MdAdManager.getInstance(activity).openOrDownLoadApps(activity, adData, adData.isSign());
            if (installed) {
                //已安装启动
                downloadButton.setText("立即试玩");
                downloadButton.setVisibility(View.VISIBLE);
                downloadArea.setVisibility(View.GONE);
                dismiss();
            } else {
                downloadButton.setVisibility(View.GONE);
                downloadArea.setVisibility(View.VISIBLE);
            }
            EventStatistics.statisticTaskEventActionC(trackEntity, 3L, 0L);
        } else if (v.equals(rootView)) {
            dismiss();
        }
    }

    /**
     * A null ad is ignored and the previous ad stays. Every other call resets the progress bar,
     * the info text and the button, so a reused window starts fresh.
     */
    public void setData(AdData mAd) {
        if (mAd != null) {
            adData = mAd;

            try {
                // "12.5" gives 12.5, while an empty or non-numeric size throws and becomes 0.
                sizeMb = Double.parseDouble(adData.getSize());
            } catch (Exception e) {
                sizeMb = 0;
            }
            if (sizeMb > 0) {
                downloadInfo.setVisibility(View.VISIBLE);
            } else {
                downloadInfo.setVisibility(View.GONE);
            }
            downloadProgress.setProgress(0);
            downloadInfo.setText("下载中…");

            ImageLoaderHolder.getLoader().displayRoundCornersImage(appImage, mAd.getLogo(), imageSize, 0);
            appName.setText(mAd.getName());

            // installed is read only here. The helper's onResume checks installation again on its
            // own.
            installed = ApiSignUtil.isAppInstalled(activity, mAd.getPackage_name());
            downloadButton.setVisibility(View.VISIBLE);
            downloadArea.setVisibility(View.GONE);
            downloadButton.setText("立即试玩");
            //支持签到和非签到
            if (mAd.isSign() == 1) {
                installLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                //签到类型展示签到信息
                appDesc.setText(mAd.getSign_description());
                String price = mAd.getPrice();
                if (TextUtils.isEmpty(price)) {
                    openLayout.setVisibility(View.GONE);
                } else {
                    openLayout.setVisibility(View.VISIBLE);
                    // The last character is a unit that is dropped before the text is rebuilt:
                    // "2.5元" becomes "+2.5元", with "2.5" passed to StringUtils2 as the keyword
                    // along with size 20.
                    String priceNum = price.substring(0, price.length() - 1);
                    SpannableString priceSS = StringUtils2.changeKeywordSize("+" + priceNum + "元", priceNum, priceNum, 20);
                    openMoney.setText(priceSS);
                }
            } else {
                //非签到
                appDesc.setText(mAd.getDescription());
                String price = mAd.getPrice();
                if (TextUtils.isEmpty(price)) {
                    installLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    installLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    String priceNum = price.substring(0, price.length() - 1);
                    SpannableString priceSS = StringUtils2.changeKeywordSize("+" + priceNum + "元", priceNum, priceNum, 20);
                    installMoney.setText(priceSS);
                }

                String sign_price_total_exdw = mAd.getSign_price_total_exdw();
                if (TextUtils.isEmpty(sign_price_total_exdw)) {
                    openLayout.setVisibility(View.GONE);
                } else {
                    openLayout.setVisibility(View.VISIBLE);
                    // The sign total is trimmed and styled the same way as the price.
                    String pricenum = sign_price_total_exdw.substring(0, sign_price_total_exdw.length() - 1);
                    SpannableString priceSS = StringUtils2.changeKeywordSize("+" + pricenum + "元", pricenum, pricenum, 20);
                    openMoney.setText(priceSS);
                }
            }
        }
    }

    //=================================================
    //===================应用下载器=====================
    //=================================================

    @Override
    public void onDownloadStart(String adId) {
        // Events for other ad ids are ignored, so adData must be set before any callback arrives.
        // Views are touched only through runOnUiThread, and only while the activity is alive.
        if (!TextUtils.isEmpty(adId) && adId.equals(adData.getId())) {
            if (!ActivityHelper.assertISDestroyed(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The start of a download is shown as 10 percent. For sizeMb 50 the text
                        // ends in "5M/50.0M", because numberFormat prints 5.0 as "5" while sizeMb
                        // is appended as a plain double.
                        downloadProgress.setProgress(10);
                        if (sizeMb > 0) {
                            downloadInfo.setText("下载中…" + numberFormat.format(0.1 * sizeMb) + "M/" + sizeMb + "M");
                        } else {
                            downloadInfo.setText("下载中…");
                        }
                        downloadButton.setVisibility(View.GONE);
                        downloadArea.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadFail(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.equals(adData.getId())) {
            if (!ActivityHelper.assertISDestroyed(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the button comes back with retry text and the progress area
                        // is hidden.
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadArea.setVisibility(View.GONE);
                        downloadButton.setText("下载失败，请重试");
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadSuccess(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.equals(adData.getId())) {
            if (!ActivityHelper.assertISDestroyed(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the button comes back with the play text.
                        downloadButton.setVisibility(View.VISIBLE);
                        downloadArea.setVisibility(View.GONE);
                        downloadButton.setText("立即试玩");
                    }
                });
            }
        }
    }

    @Override
    public void onProgressUpdate(String adId, final int percent) {
        if (!TextUtils.isEmpty(adId) && adId.equals(adData.getId())) {
            if (!ActivityHelper.assertISDestroyed(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Values under 10 are raised to 10 so the bar never falls below the start
                        // mark. For percent 37 and sizeMb 50 the text ends in "18.5M/50.0M". At
                        // 100 or more the button comes back.
                        progress = percent;
                        if (progress < 10) {
                            progress = 10;
                        }
                        downloadProgress.setProgress(progress);
                        if (progress > 0) {
                            if (sizeMb > 0) {
                                downloadInfo.setText("下载中…" + numberFormat.format((progress * 1.0 / 100) * sizeMb) + "M/" + sizeMb + "M");
                            }
                        }
                        if (progress >= 100) {
                            downloadButton.setVisibility(View.VISIBLE);
                            downloadArea.setVisibility(View.GONE);
                            downloadButton.setText("立即试玩");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss logs a close event with code 2, including the one after launching an
        // installed app.
        super.dismiss();
        EventStatistics.statisticTaskEventActionC(trackEntity, 2L, 0L);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The first show goes through reShow, so it logs the same exposure as later reShow calls.
        super.showAtLocation(parent, gravity, x, y);
        reShow();
    }

    /**
     * Only records an exposure; it neither shows the window nor refreshes its views.
     */
    public void reShow() {
        EventStatistics.statisticTaskEventActionP(trackEntity, 1L, 0L);
    }

}
