/*
 * Shows a full-screen tip with a back icon and a bottom button, and reports exposure and clicks
 * tagged with the time value passed to show. show stores that value, puts the window up and
 * reports position 10, and skips all three while the window is already up. The back icon closes
 * the popup and reports 11. The bottom button acts only when a BottomClickListener is set: it
 * calls the listener and reports 10, and the popup stays open. Every report carries the showTime
 * of the most recent show that went through.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

import io.reactivex.disposables.Disposable;

public class ReceiveTipsPopup implements View.OnClickListener {

    /**
     * close disposes it only when set and still live, then clears it.
     */
    private Disposable             disposable;
    private PopupWindow            popupWindow;
    private Context                context;
    private View                   anchorView;
    private TrackPositionIdEntity  trackEntity;
    /**
     * Sent as the event value of every report; 0 until the first show.
     */
    private long                   showTime;

    public ReceiveTipsPopup(Context context, View anchorView, TrackPositionIdEntity trackEntity) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackEntity = trackEntity;
        initPopup();
    }

    private void initPopup() {
        View layoutView = View.inflate(context, R.layout.m_task_screenshot_detail_receive_tips_popup_layout, null);

        bindListeners(layoutView);

        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindListeners(View layoutView) {
        ImageView ivCancel = layoutView.findViewById(R.id.m_task_screenshot_detail_apply_tips_back_iv);
        Button btBottom = layoutView.findViewById(R.id.m_task_screenshot_detail_apply_tips_popup_bottom_btn);

        ivCancel.setOnClickListener(this);
        btBottom.setOnClickListener(this);
    }

    /**
     * The time is stored only when the window actually opens, so a call while visible neither
     * updates it nor reports again.
     */
    public void show(long showTime) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            this.showTime = showTime;
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            reportShow(trackEntity, 10);
        }
    }

    /**
     * Each step is guarded, so this works whether or not the window is up or a Disposable exists.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.m_task_screenshot_detail_apply_tips_back_iv) {
            close();
            reportClick(trackEntity, 11);
        } else if (id == R.id.m_task_screenshot_detail_apply_tips_popup_bottom_btn && listener != null) {
            listener.onBottomClick();
            reportClick(trackEntity, 10);
        }
    }

    /**
     * Reports through EventStatistics and also logs the three positions with event_type 1 for
     * show; reportClick logs event_type 2.
     */
    private void reportShow(TrackPositionIdEntity trackEntity, long positionThi) {
        if(trackEntity != null){
            EventStatistics.statisticTaskEventActionP(trackEntity, positionThi, showTime);
            LogUtil.i("-->","show: positionFir = "+trackEntity.positionFir+"\tpositionSec = "+trackEntity.positionSec+"\tpositionThi = "+positionThi+"\tevent_type = 1");
        }
    }

    private void reportClick(TrackPositionIdEntity trackEntity, long positionThi) {
        if(trackEntity != null){
            EventStatistics.statisticTaskEventActionC(trackEntity, positionThi, showTime);
            LogUtil.i("-->","click: positionFir = "+trackEntity.positionFir+"\tpositionSec = "+trackEntity.positionSec+"\tpositionThi = "+positionThi+"\tevent_type = 2");
        }
    }

    /**
     * Null until setDialogListener; onClick checks it before the bottom-button branch runs.
     */
    private BottomClickListener listener;
    public void setDialogListener(BottomClickListener listener) {
        this.listener = listener;
    }
    public interface BottomClickListener{
        void onBottomClick();
    }
}
