/*
 * Displays a full-screen notice of a doubled reward, with icon and amount taken from a
 * DoubleRewardEntity, and closes itself two seconds after show. show puts up the window, starts an
 * RxJava timer whose tick calls close on the main thread, and reports exposure. close dismisses
 * the window, tells the CloseListener only when the window was actually showing, and disposes the
 * pending timer, so closing early also cancels the auto-close. The Disposable field is the state
 * shared between the timer callbacks and close.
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
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.DoubleRewardEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DoubleRewardPopup {

    /**
     * Handle of the pending auto-close timer; set in onSubscribe, cleared in close.
     */
    private Disposable             disposable;
    private PopupWindow            popupWindow;
    private Context                context;
    private View                   anchorView;
    private ImageView              typeIcon;
    private TextView               rewardText;
    private TrackPositionIdEntity  trackEntity;
    /**
     * Only chooses statistic positions; the icon and text follow the entity's type instead.
     */
    private int                    rewardType;
    private CloseListener          listener;

    public static final int TYPE_MONEY = 0;
    public static final int TYPE_BEAN = 1;

    public DoubleRewardPopup(Context context, View anchorView, TrackPositionIdEntity trackEntity, int rewardType) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackEntity = trackEntity;
        this.rewardType = rewardType;
        initPopup();
    }

    private void initPopup() {
        View layoutView = View.inflate(context, R.layout.m_task_speed_task_double_popup_layout, null);

        bindViews(layoutView);

        popupWindow = new PopupWindow(layoutView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View layoutView) {
        typeIcon = layoutView.findViewById(R.id.m_task_speed_reward_double_popup_type_iv);
        rewardText = layoutView.findViewById(R.id.m_task_speed_task_back_double_money_tv);
    }

    /**
     * type 1 selects the bean icon and +N青豆; any other type selects the money icon and +N元. The
     * amount is written only when positive, so zero or negative leaves the layout's text, and a
     * null entity changes nothing. Example: type 1, score 30 gives +30青豆.
     */
    public void bindView(DoubleRewardEntity doubleRewardEntity) {
        if (doubleRewardEntity != null) {
            if (doubleRewardEntity.type == 1) {
                typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_beans_icon));
                if (doubleRewardEntity.score > 0) {
                    rewardText.setText("+" + doubleRewardEntity.score + "青豆");
                }
            } else {
                typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.m_task_task_reward_double_popup_money_icon));
                if (doubleRewardEntity.money > 0) {
                    rewardText.setText("+" + doubleRewardEntity.money + "元");
                }
            }
        }
    }

    /**
     * Window first, then the timer, then exposure position 11 for money or 7 otherwise; calling
     * show again restarts the two-second countdown instead of adding a second timer.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        scheduleAutoClose();
        if(rewardType==TYPE_MONEY){
            // 赚钱 显示
            reportShow(trackEntity,11,0);
        }else{
            // 青豆 显示
            reportShow(trackEntity,7,0);
        }
    }

    /**
     * onClose fires only if the window was showing, so a second close does not notify again; the
     * timer is disposed in every case.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onClose();
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Disposes any earlier timer first. timer emits once after 2 seconds on the io scheduler, and
     * observeOn moves onNext to the main thread because close touches the PopupWindow.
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
                        // Stored here because subscribe with an Observer returns nothing, and
                        // close needs this handle to cancel the tick.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // close disposes this same subscription and clears the field.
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
     * Called only from show, always with eventValue 0; nothing is sent when trackEntity is null.
     */
    private void reportShow(TrackPositionIdEntity trackEntity, long positionThi, long eventValue) {
        if(trackEntity != null){
            EventStatistics.statisticTaskEventActionP(trackEntity, positionThi, eventValue);
        }
    }

    public void setDialogListener(CloseListener listener) {
        this.listener = listener;
    }

    /**
     * Invoked from close, either by the two-second tick on the main thread or by a caller closing
     * early.
     */
    public interface CloseListener{
        void onClose();
    }
}
