/*
 * Shows a full-screen popup announcing a doubled reward, fills it from a DoubleRewardEntity and
 * closes it by itself two seconds after it opens. The constructor builds the window at once, so
 * bindView may run before or after show. Each show call that actually opens the window starts the
 * timer and reports a show keyed by the caller's status. close, whether called by the timer or by
 * the caller, dismisses the window, notifies the CloseListener and cancels any pending timer.
 */
package com.obdatix.customer.task.component.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.DoubleRewardEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @desc  双倍弹窗2
 */

public class DoubleRewardPopup2 {
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private TextView contentTv;
    private ImageView typeImageView;
    /**
     * Handle of the pending auto-close timer, stored in onSubscribe; close disposes it and sets it
     * to null.
     */
    private Disposable disposable;
    /**
     * Stored by every show call, even one that finds the window already open, and read only by
     * reportShowByStatus.
     */
    private int status;
    private CloseListener closeListener;
    private TrackPositionIdEntity positionEntity;

    public DoubleRewardPopup2(Context context, View view, TrackPositionIdEntity positionEntity) {
        this.context = context;
        this.anchorView = view;
        this.positionEntity = positionEntity;
        initPopup();
    }

    private void initPopup() {
        View contentView = View.inflate(context, R.layout.m_task_task_reward_double_popup_layout, null);
        bindViews(contentView);
        // The window matches its parent both ways, so the layout covers the screen; an empty
        // BitmapDrawable background is set because PopupWindow on older platform versions needs
        // one for back-key and outside-touch dismissal.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        typeImageView = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_type_iv);
        contentTv = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_tv);
    }

    /**
     * Type 1 shows the beans icon and the score; any other type shows the money icon and the money
     * amount. For example, a score of 30 gives "+30青豆". An amount of zero or below leaves the text
     * unchanged, and a null entity changes nothing.
     */
    public void bindView(DoubleRewardEntity entity) {
        if (entity != null) {
            if (entity.type == 1) {
                typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_beans_icon));
                if (entity.score > 0) {
                    contentTv.setText("+" + entity.score + "青豆");
                }

            } else {
                typeImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_money_icon));
                if (entity.money > 0) {
                    contentTv.setText("+" + entity.money + "元");
                }
            }
        }
    }

    public void show(int status) {

        this.status = status;
        // Because the window opens only when hidden, a repeated call neither restarts the timer
        // nor reports a second show.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            scheduleAutoClose();
            reportShowByStatus();
        }
    }

    public void show(View view, int status) {

        this.status = status;
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
            scheduleAutoClose();
            reportShowByStatus();
        }
    }

    /**
     * The listener fires only if this call dismissed a visible window. If the window was closed
     * another way, the timer still fires later, finds nothing to dismiss and only disposes itself.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Disposing the earlier timer keeps a single close pending. The tick comes after two seconds
     * on an io thread and is observed on the main thread, where the window may be touched.
     */
    private void scheduleAutoClose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        close();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Status 4 gives third position id 11, 5 gives 24, 7 gives 14, and 1, 2, 3 and 6 all give 7.
     * Any other status reports nothing, and the event value is always 0.
     */
    private void reportShowByStatus() {

        if (status == 4) {
            reportShow(positionEntity, 11L, 0L);
        } else if (status == 5) {
            reportShow(positionEntity, 24L, 0L);
        } else if (status == 3) {
            reportShow(positionEntity, 7L, 0L);
        } else if (status == 1) {
            reportShow(positionEntity, 7L, 0L);
        } else if (status == 2) {
            reportShow(positionEntity, 7L, 0L);
        } else if (status == 6) {
            reportShow(positionEntity, 7L, 0L);
        } else if (status == 7) {
            reportShow(positionEntity, 14L, 0L);
        }
    }

    /**
     * With a null position entity nothing is sent or logged.
     */
    private void reportShow(TrackPositionIdEntity entity, long positionThi, long eventValue) {
        if (entity != null) {
            EventStatistics.statisticTaskEventActionP(entity, positionThi, eventValue);
            LogUtil.i("-->", "show: positionFir = " + entity.positionFir + "\tpositionSec = " + entity.positionSec + "\tpositionThi = " + positionThi);
        }
    }

    public void setDialogListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public interface CloseListener {
        void onClose();
    }
}
