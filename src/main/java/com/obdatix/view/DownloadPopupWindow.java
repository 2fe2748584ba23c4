/*
 * Full-screen, non-focusable popup that shows download progress, with a title and subtitle read
 * from a Bundle. While it is open it registers itself with MainFragmentActivity as the
 * DownloadProgressListener. Progress updates then move the bar and a sliding percentage label, and
 * an install or a failure closes the popup. Showing it records an exposure event, and the hide
 * view records a click and dismisses. dismiss clears the context and unregisters the listener,
 * which ends the progress updates.
 */
package com.obdatix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.customer.MainFragmentActivity;
import com.quanovan.mobile.track.ViewEventTracker;
import com.relieved.customer.R;

public class DownloadPopupWindow extends PopupWindow {
    private View contentView;
    private Context context;
    private Bundle bundle;
    /**内容区域 Item 的 View 声明**/
    private TextView titleView;
    private TextView subtitleView;
    private TextView processView;
    private TextView hideView;
    private ProgressBar progressBar;
    private final String titleKey = "title";
    private final String subTitleKey = "subTitle";
    private final long durationMs = 3000;
    private TrackPositionIdEntity trackPositionIdEntity;
    /**
     * Horizontal travel in pixels for the percentage label, measured on the first progress update;
     * 0 means it has not been measured yet.
     */
    private int scrollOffset;

    /**
     * The Bundle must not be null, since bindViews reads the title and subtitle from it during
     * construction; context must be an Activity because backgroundAlpha casts it.
     */
    public DownloadPopupWindow(Context context, Bundle bundle) {
        super(context);
        trackPositionIdEntity = new TrackPositionIdEntity(3000L, 1001L);
        this.context = context;
        this.bundle = bundle;
        setupWindow();
    }

    private void setupWindow(){
        contentView = LayoutInflater.from(context).inflate(R.layout.download_pop_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        // This sets the alpha of the hosting Activity's window to 0, not the alpha of the popup's
        // own view.
        backgroundAlpha(0);
        bindViews();
    }

    /**
     * Changes the owning Activity's window alpha, where 0 is fully transparent and 1 is opaque;
     * the cast fails if context is not an Activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(attributes);
    }

    private void bindViews() {
        titleView = contentView.findViewById(R.id.tv_title);
        subtitleView = contentView.findViewById(R.id.tv_subtitle);
        processView = contentView.findViewById(R.id.tv_process);
        hideView = contentView.findViewById(R.id.tv_hide);
        progressBar = contentView.findViewById(R.id.pb_download);

        // 初始化数据
        if(TextUtils.isEmpty(bundle.getString(titleKey))){
            titleView.setText("您距离新人红包只差最后一步");
        }else{
            titleView.setText(bundle.getString(titleKey));
        }
        subtitleView.setText(bundle.getString(subTitleKey));

        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventTracker.onClick(v);
                EventStatistics.statisticEventActionC(trackPositionIdEntity,1L);
                dismiss();
            }
        });

        // Registering here replaces whatever listener MainFragmentActivity held before; it stays
        // registered until dismiss passes null.
        MainFragmentActivity.setDownLoadListener(new DownloadProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                updateProgress(progress);
            }

            @Override
            public void onInstall() {
                dismiss();
            }

            @Override
            public void onFailure() {
                dismiss();
            }
        });
    }

    private void updateProgress(final int progress) {
        // The offset is the label width minus the width of "100%", so at 100% the text ends at the
        // right edge; for example, width 300 and text 60 give 240, and at 50%
        // scrollTo(-240*50/100) = -120 moves the text 120px right.
        if (scrollOffset == 0) {
            scrollOffset = processView.getWidth();
            scrollOffset -= processView.getPaint().measureText("100%");
        }
        processView.setText(progress + "%");
        // The scroll is posted to the view's message queue, so it runs after the new text is set.
        processView.post(new Runnable() {
            @Override
            public void run() {
                processView.scrollTo(-scrollOffset * progress / 100, 0);
            }
        });
        progressBar.setProgress(progress);
    }

    @Override
    public void dismiss() {
        context = null;
        //移除绑定的下载监听
        MainFragmentActivity.setDownLoadListener(null);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        //下载弹窗曝光埋点
        EventStatistics.statisticEventActionP(trackPositionIdEntity,1L);
    }

    /**
     * Callbacks fired by MainFragmentActivity; updateProgress treats progress as a percentage from
     * 0 to 100.
     */
    public interface DownloadProgressListener {
        void onStart();
        void onProgress(int progress);
        void onInstall();
        void onFailure();
    }

}
