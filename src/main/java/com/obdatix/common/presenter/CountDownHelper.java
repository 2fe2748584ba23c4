/*
 * Runs second-based countdowns on the Android main thread with RxJava intervalRange and writes
 * each remaining value into a TextView as H:M:S, M:S or a seconds retry hint. All the countdown
 * methods share one Disposable, so starting any countdown disposes the one before it. onDestroy
 * must be called to stop a running countdown. The order-detail variant reuses one
 * SpannableStringBuilder and finishes with the timeout Action given to the constructor. The other
 * variants finish with an Action passed in by the caller.
 */
package com.obdatix.common.presenter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obdatix.common.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownHelper {
    private static final String remainingTimePrefix = "剩余付款时间 ";
    public static final String timeoutHint = "\n超时未支付该订单将会关闭";

    /**
     * Shared across ticks of setUpTimeForOrderDetail, so it must be cleared before each rebuild.
     */
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

    /**
     * Default no-op timeout, so doOnComplete in setUpTimeForOrderDetail always has an Action when
     * the no-argument constructor is used.
     */
    private Action onTimeout = new Action() {
        @Override
        public void run() throws Exception {

        }
    };

    public CountDownHelper() {
    }

    public CountDownHelper(Action action) {
        this();
        onTimeout = action;
    }

    /**
     * Holds the active countdown of whichever method ran last, and every start method disposes it
     * before replacing it.
     */
    public Disposable disposable;

    /**
     * 根据传入的毫秒数倒计时，按时:分:秒显示
     */
    public void setUpTime(long time, final TextView timeTx, Action noClick) {
        if (this.disposable != null) {
            disposable.dispose();
        }
        // Whole seconds rounded up by one, for example 5500 ms gives 5 + 1 = 6.
        final long duration = time / 1000 + 1;

        // Emits steps 0 through duration, so with a duration of 6 the text shows 6, 5, … 0 at
        // one-second intervals, starting at once, before noClick runs on completion.
        disposable = Observable
                .intervalRange(0, duration + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long step) throws Exception {
                        timeTx.setText(getResidualTimeWithHours(duration - step));
                    }
                }).doOnComplete(noClick).subscribe();
    }

    /**
     * 根据传入的毫秒数倒计时，按时:分:秒显示在前缀之后，并每秒回调剩余秒数
     */
    public void setUpTime(long time, final TextView timeTx, final String forNow, final EachTimeCallback each, final Action noClick) {
        if (this.disposable != null) {
            disposable.dispose();
        }

        final long duration = time / 1000 + 1;

        disposable = Observable
                .intervalRange(0, duration + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long step) throws Exception {
                        // The callback gets the same remaining-seconds value as the text, just
                        // before the text is set.
                        each.eachTime(duration - step);
                        timeTx.setText(forNow + getResidualTimeWithHours(duration - step));
                    }
                })
                .doOnComplete(noClick).subscribe();
    }


    /**
     * 根据传进来的秒 计算进行倒计时
     */
    public void setUpTimeSecond(final int second, final TextView timeTx, final Action noClick) {
        if (this.disposable != null) {
            disposable.dispose();
        }

        // The seconds are used as given, with no rounding, so 60 shows "60s后重试" down to "0s后重试".
        final long duration = second;
        disposable = Observable
                .intervalRange(0, duration + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long step) throws Exception {
                        timeTx.setText(getResidualTimeSecond(duration - step));
                    }
                })
                .doOnComplete(noClick).subscribe();
    }


    public void setCountDown(long time, final Action doFor) {
        if (disposable != null) {
            disposable.dispose();
        }
        // Runs doFor time/1000 + 2 times, one second apart, for example 5 runs for 3000 ms. No
        // completion action is attached.
        disposable = io.reactivex.Observable.intervalRange(0, time / 1000 + 1 + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        doFor.run();
                    }
                }).subscribe();
    }

    public void setUpTimeForOrderDetail(long time, final TextView timeTx) {
        if (this.disposable != null) {
            disposable.dispose();
        }

        final long duration = time / 1000 + 1;

        disposable = Observable
                .intervalRange(0, duration + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long total) throws Exception {
                        // Clearing drops the previous tick's text, so each tick does not append
                        // another copy.
                        spannableBuilder.clear();

                        spannableBuilder.append(remainingTimePrefix);
                        SpannableString ss = new SpannableString(getResidualTime(duration - total));
                        // Only the time part is colored, because the span covers just this
                        // SpannableString and not the prefix or the hint.
                        ss.setSpan(new ForegroundColorSpan(timeTx.getResources().getColor(R.color.c_fa5555)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableBuilder.append(ss);
                        spannableBuilder.append(timeoutHint);
                        timeTx.setText(CountDownHelper.this.spannableBuilder);
                    }
                })
                .doOnComplete(onTimeout)
                .subscribe();
    }

    public void onDestroy() {
        if (this.disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 秒数转%M:%S
     */
    public String getResidualTime(long seconds) {
        // Minutes are not wrapped at 60, so 125 gives "02:05" and 3700 gives "61:40".
        int minSeconds = (int) (seconds % 60);
        int mins = (int) (seconds / 60);
        return formatTwoDigits(mins) + ":" + formatTwoDigits(minSeconds);
    }

    /**
     * 秒数转%H:%M:%S
     */
    public String getResidualTimeWithHours(long seconds) {
        // For example 3725 gives hour 1, min 2 and second 5, formatted as "01:02:05".
        int hour = (int) (seconds / 60 / 60);
        int min = (int) (seconds / 60 % 60);
        int second = (int) (seconds % 60);
        return formatTwoDigits(hour) + ":" + formatTwoDigits(min) + ":" + formatTwoDigits(second);
    }

    /**
     * 显示时间的时候，不足两位前面补零
     */
    private String formatTwoDigits(int digits) {
        String s;
        // Pads single digits, so 7 becomes "07" while 42 stays "42".
        if (digits < 10) {
            s = "0" + digits;
        } else {
            s = "" + digits;
        }
        return s;
    }

    public interface EachTimeCallback {
        /**
         * 每一秒回调
         *
         * @param secondsRemain 剩余秒数
         */
        void eachTime(long secondsRemain);
    }

    /**
     * Appends the retry suffix to the raw number with no padding.
     */
    public String getResidualTimeSecond(long seconds) {

        return seconds + "s后重试";
    }
}
