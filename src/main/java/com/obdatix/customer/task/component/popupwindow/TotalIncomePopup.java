/*
 * Shows a full-screen income breakdown in yuan, filled with three amounts from a NewTaskHomeBean.
 * It records a show event when it opens and a click event when its bottom button closes it. Both
 * events use third position id 6 and event value 0, so they differ only by channel.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * @desc  总收益popup
 */

public class TotalIncomePopup implements View.OnClickListener {
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    /**
     * totalIncomeTv shows allMoney, checkingIncomeTv shows expectMoney and creditedIncomeTv shows
     * sumMoney.
     */
    private TextView totalIncomeTv;
    private TextView checkingIncomeTv;
    private TextView creditedIncomeTv;
    private TrackPositionIdEntity positionEntity;

    public TotalIncomePopup(Context context, View view, TrackPositionIdEntity positionEntity) {
        this.context = context;
        this.anchorView = view;
        this.positionEntity = positionEntity;
        initPopup();
    }

    private void initPopup() {
        View contentView = View.inflate(context, R.layout.m_task_home_total_income_popup_layout, null);
        bindViews(contentView);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        totalIncomeTv = contentView.findViewById(R.id.m_task_home_popup_total_income_tv);
        checkingIncomeTv = contentView.findViewById(R.id.m_task_home_popup_checking_income_tv);
        creditedIncomeTv = contentView.findViewById(R.id.m_task_home_popup_credited_income_tv);
        TextView bottomButton = contentView.findViewById(R.id.m_task_home_popup_total_income_bottom_btn);

        bottomButton.setOnClickListener(this);
    }

    /**
     * Each amount is the field concatenated with 元, so a value of 12.5 reads 12.5元. A null entity
     * leaves the earlier or layout text in place.
     */
    public void bind(NewTaskHomeBean entity) {
        if (entity != null) {
            totalIncomeTv.setText(entity.allMoney + "元");
            checkingIncomeTv.setText(entity.expectMoney + "元");
            creditedIncomeTv.setText(entity.sumMoney + "元");
        }
    }

    public void show() {
        // Only an actual opening reports, so calls made while the window is open send nothing
        // more.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);

            reportShow(positionEntity, 6L);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only the bottom button has this listener, so the id check is the only path. A dismissal by
     * any other means sends no click report.
     */
    @Override
    public void onClick(View v) {
        ViewEventTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.m_task_home_popup_total_income_bottom_btn) {
            dismissPopup();
            reportClick(positionEntity, 6L);
        }
    }

    /**
     * Nothing is sent or logged without a position entity.
     */
    private void reportShow(TrackPositionIdEntity entity, long positionThree) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionP(entity, positionThree, 0L);
            LogUtil.i("-->", "show: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " + positionThree + "\tevent_type = 1");
        }
    }

    private void reportClick(TrackPositionIdEntity entity, long positionThree) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionC(entity, positionThree, 0L);
            LogUtil.i("-->", "click: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " +positionThree+ "\tevent_type = 2");
        }
    }
}
