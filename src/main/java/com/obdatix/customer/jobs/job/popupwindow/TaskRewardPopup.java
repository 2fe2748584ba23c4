/*
 * Shows a full-screen reward popup that wraps a PopupWindow rather than extending one. The caller
 * fills it with bindView and calls show, which starts a 2-second timer that calls close. close
 * dismisses the window, notifies the close listener only if the window was still showing, and
 * disposes the timer. A manual close before the timer fires disposes it, so the listener is not
 * notified twice.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.DoubleRewardEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TaskRewardPopup {

    private Context context;
    private PopupWindow popupWindow;
    private ImageView rewardTypeIcon;
    private TextView rewardText;
    private OnCloseListener closeListener;
    /**
     * Holds the auto-close timer subscription from onSubscribe until close disposes it.
     */
    private Disposable timerDisposable;
    private View anchorView;

    public TaskRewardPopup(Context context, View anchor) {
        this.context = context;
        this.anchorView = anchor;
        initPopup();
    }

    private void initPopup() {
        View contentView = View.inflate(context, R.layout.popup_task_reward_dialog, null);
        bindViews(contentView);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        rewardTypeIcon = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_type_iv);
        rewardText = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_tv);


    }

    /**
     * Type 1 shows the bean icon and score; any other type shows the money icon and amount. A
     * score or amount of 0 or less leaves the text as it was. For example, type 1 with score 5
     * shows "+5" followed by the bean unit.
     */
    public void bindView(DoubleRewardEntity entity) {
        if (entity != null) {
            if (entity.type == 1) {
                rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_reward_popup_beans_icon));
                if (entity.score > 0) {
                    rewardText.setText("+" + entity.score + "青豆");
                }
            } else {
                rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_reward_popup_money_icon));
                if (entity.money > 0) {
                    rewardText.setText("+" + entity.money + "元");
                }
            }
        }
    }

    public void show() {
        // Guarded so a repeated show while visible does not restart the timer or show the window
        // twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            startAutoClose();
        }
    }

    public void close() {
        // The listener fires only if the window was still showing, so after a dismissal by an
        // outside touch the timer's close only disposes the subscription.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }


    }

    private void startAutoClose() {

        // The timer runs on the io scheduler and delivers on the main thread, since close touches
        // the PopupWindow; errors are ignored.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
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

    public interface OnCloseListener {
        void onClose();
    }

    public void setDialogListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }
}
