/*
 * Shows a full-screen notice that a reward has been paid out, with a back image and a bottom
 * button that both close it. It records show and click events keyed by a status. bindView fills
 * the message, show stores the status and opens the window, and each click reuses the status from
 * the last show to choose its position id.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.quanovan.mobile.track.ViewEventTracker;

/**
 * 极速任务返回的弹窗
 */

public class SpeedTaskBackPopup implements View.OnClickListener {
    public static final int REWARD_MONEY = 0;
    public static final int REWARD_BEANS = 1;
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private TextView contentTv;
    /**
     * Set by show and read by onClick. Before any show it is 0, which matches no report.
     */
    private int status;
    private TrackPositionIdEntity positionEntity;

    public SpeedTaskBackPopup(Context context, View view, TrackPositionIdEntity positionEntity) {
        this.context = context;
        this.anchorView = view;
        this.positionEntity = positionEntity;
        initPopup();
    }

    private void initPopup() {
        View contentView = View.inflate(context, R.layout.m_task_speed_task_back_normal_popup_layout, null);
        bindViews(contentView);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        ImageView backIV = contentView.findViewById(R.id.m_task_speed_task_back_normal_popup_back_iv);
        contentTv = contentView.findViewById(R.id.m_task_speed_task_back_normal_popup_content_tv);
        Button bottomButton = contentView.findViewById(R.id.m_task_speed_task_back_normal_popup_bottom_bt);


        backIV.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    /**
     * An empty or null rewardText keeps the layout's text. REWARD_BEANS adds 青豆 and any other type
     * adds 元; for example, type 1 with "20" gives 感谢参与，20青豆已发放.
     */
    public void bindView(int type, String rewardText) {
        if (!TextUtils.isEmpty(rewardText)) {
            contentTv.setText("感谢参与，" + (type == REWARD_BEANS ? (rewardText + "青豆") : (rewardText + "元")) + "已发放");
        }
    }

    public void show(int status) {
        this.status = status;
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        }

        // This reporting sits outside the visibility check, so it runs on every call, including
        // when the window was already open. Statuses 1, 3 and 6 give id 4, 4 gives 8, 5 gives 21
        // and 7 gives 11; any other value, such as 2, reports nothing.
        if (this.status == 4) {
            reportShow(positionEntity, 8L, 0L);
        } else if (this.status == 5) {
            reportShow(positionEntity, 21L, 0L);
        } else if (this.status == 3) {
            reportShow(positionEntity, 4L, 0L);
        } else if (this.status == 1) {
            reportShow(positionEntity, 4L, 0L);
        } else if (this.status == 6) {
            reportShow(positionEntity, 4L, 0L);
        } else if (this.status == 7) {
            reportShow(positionEntity, 11L, 0L);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        ViewEventTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.m_task_speed_task_back_normal_popup_back_iv) {
            dismissPopup();

            // Back image ids: statuses 1, 3 and 6 give 6, 4 gives 10, 5 gives 23 and 7 gives 13.
            // Other statuses only close the window.
            if (status == 4) {
                reportClick(positionEntity, 10L, 0L);
            } else if (status == 5) {
                reportClick(positionEntity, 23L, 0L);
            } else if (status == 3) {
                reportClick(positionEntity, 6L, 0L);
            } else if (status == 1) {
                reportClick(positionEntity, 6L, 0L);
            } else if (status == 6) {
                reportClick(positionEntity, 6L, 0L);
            } else if (status == 7) {
                reportClick(positionEntity, 13L, 0L);
            }

        } else if (id == R.id.m_task_speed_task_back_normal_popup_bottom_bt) {
            dismissPopup();

            // Bottom button ids: statuses 1, 3 and 6 give 5, 4 gives 9, 5 gives 22 and 7 gives 12.
            if (status == 4) {
                reportClick(positionEntity, 9L, 0L);
            } else if (status == 5) {
                reportClick(positionEntity, 22L, 0L);
            } else if (status == 3) {
                reportClick(positionEntity, 5L, 0L);
            } else if (status == 1) {
                reportClick(positionEntity, 5L, 0L);
            } else if (status == 6) {
                reportClick(positionEntity, 5L, 0L);
            } else if (status == 7) {
                reportClick(positionEntity, 12L, 0L);
            }
        }
    }

    /**
     * Every caller passes 0 as the event value. A null position entity sends and logs nothing,
     * here and in reportClick.
     */
    private void reportShow(TrackPositionIdEntity entity, long positionThi, long eventValue) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionP(entity, positionThi, eventValue);
            LogUtil.i("-->", "show: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " + positionThi);
        }
    }

    private void reportClick(TrackPositionIdEntity entity, long positionThi, long eventValue) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionC(entity, positionThi, eventValue);
            LogUtil.i("-->", "click: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " +positionThi);
        }
    }
}
