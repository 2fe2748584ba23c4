/*
 * Shows a full-screen reward popup with a pulsing watch-ad button, a close button that stays
 * disabled during a two-second countdown, an optional express banner ad, and reward texts filled
 * in by the caller's setters. Callers configure the window through setTaskType, setmADId,
 * setBannerAdId and the text setters, then call showAtLocation. That call starts the pulse and the
 * countdown and sends exposure reports, and dismiss stops both. Every statistics call picks its
 * track entity from the same taskType field, so taskType and adId must be set before the window is
 * shown. Clicks on the close and watch-ad views both go through the single onClick of this class.
 */
package com.galrarel.customer.signin.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.ad.NativeAdLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RewardPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Three track entities share the first id and differ in the second. reportAdEvent,
     * reportBannerEvent and reportEvent pick taskTypeOneTrack for taskType 1, taskTypeTenTrack for
     * taskType 10 and defaultTrack for any other value.
     */
    private static final TrackPositionIdEntity taskTypeOneTrack = new TrackPositionIdEntity(1480L, 1013L);
    private static final TrackPositionIdEntity defaultTrack = new TrackPositionIdEntity(1480L, 1014L);
    private static final TrackPositionIdEntity taskTypeTenTrack = new TrackPositionIdEntity(1480L, 1015L);

    private TextView titleView, closeView, watchCountView, watchAdView, tipsView, subtitleView;
    private LinearLayout bannerAdContainer;
    private Context context;
    private View contentView;
    private RewardClickListener btnClickListener;
    private ValueAnimator animator;
    private Disposable disposable;
    /**
     * taskType stays 0 until setTaskType runs, which routes reports to defaultTrack. bannerWidth
     * is computed once in the constructor and used for every banner load.
     */
    private int taskType, bannerWidth;
    private NativeAdLoader bannerAd;

    /**
     * Parsed with Long.parseLong on every reward-ad report, so it must hold a decimal number
     * before showAtLocation; null or non-numeric text throws NumberFormatException there.
     */
    private String adId;

    public RewardPopWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_reward, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Clipping is disabled so the MATCH_PARENT window may extend past the screen bounds
        // instead of being pushed inside them.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initViews(contentView);
        setAnimationStyle(R.style.PopAnimation);
        // Banner width in dp is the screen width minus a 64dp margin, worked out in pixels and
        // converted back. At 3x density on a 1080px screen, 1080 − 192 = 888px, roughly 296dp.
        bannerWidth = DensityUtil.px2dp(this.context, DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 64));
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        closeView = view.findViewById(R.id.tv_close);
        tipsView = view.findViewById(R.id.tv_tips);
        watchCountView = view.findViewById(R.id.tv_watch_count);
        watchAdView = view.findViewById(R.id.tv_watch_ad);
        bannerAdContainer = view.findViewById(R.id.ll_banner_ad);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        // The close button starts disabled and showing 2S, which matches the first countdown value
        // that showAtLocation emits.
        closeView.setEnabled(false);
        closeView.setText("2S");
        closeView.setOnClickListener(this);
        // The pulse shrinks the watch-ad button to 90% and back over 2000ms with linear timing,
        // repeating until dismiss cancels it.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(watchAdView, scaleX, scaleY);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(100000);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (animator != null) {
            // Repeat settings are applied again before each start so a reused window pulses the
            // same way on every showing.
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(100000);
            animator.start();
        }
        // interval emits 0, 1 and 2 at 0s, 1s and 2s, and take(3) stops there. Mapping 2 − n gives
        // 2, 1, 0, so the label reads 2S, then 1S, and at 2s the button becomes clickable with the
        // close icon. Values are observed on the main thread because they change views.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(3).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return 2 - aLong;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so dismiss can stop the countdown if the window
                        // closes before it finishes.
                        disposable = d;
                        closeView.setBackground(context.getResources().getDrawable(R.drawable.a1a4a6_circle_shape));
                    }

                    @Override
                    public void onNext(Long value) {
                        if (value == 0) {
                            closeView.setEnabled(true);
                            closeView.setText("");
                            closeView.setBackground(context.getResources().getDrawable(R.drawable.icon_close));
                        } else {
                            closeView.setEnabled(false);
                            closeView.setText(value + "S");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Enables close when the sequence ends, after the value 0 has already enabled
                    // it in onNext.
                    @Override
                    public void onComplete() {
                        closeView.setEnabled(true);
                    }
                });
        // Both exposure reports run on every show. The reward-ad report parses adId and the popup
        // report does not.
        reportAdEvent(0);
        reportEvent(0);
    }

    @Override
    public void dismiss() {
        // Both the pulse and the countdown are stopped here, so neither keeps updating the views
        // of a hidden window.
        super.dismiss();
        if (animator != null) {
            animator.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    //banner广告位
    public void setBannerAdId(final String bannerAdId) {
        // A new loader is built on each call. A successful render replaces whatever the container
        // held, and the show and click callbacks report banner events under the given id, which
        // must also parse as a long.
        bannerAd = new NativeAdLoader(context, bannerAdId, new NativeAdLoader.AdCallback() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(view);
            }

            @Override
            public void onRenderFail(String errorCode) {

            }

            @Override
            public void onAdShow() {
                reportBannerEvent(0, bannerAdId);
            }

            @Override
            public void onAdClicked() {
                reportBannerEvent(1, bannerAdId);
            }

            @Override
            public void onClose(TTNativeExpressAd ad) {

            }
        });
        // Requests one banner at bannerWidth; the 0f height is passed to the loader as is.
        bannerAd.loadBannerAd(1, bannerWidth, 0f);
    }

    public void setBtnText(String btnText) {
        watchAdView.setText(btnText);
    }

    /**
     * The watch-ad view gets its click listener only here, so taps on it do nothing until this is
     * called.
     */
    public void setBtnClickListener(RewardClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        watchAdView.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subTitle) {
        subtitleView.setText(subTitle);
        subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * When withdrawal is not yet possible, the text gets both counts and highlights the coin
     * amount with its 金币 suffix and the money amount in #FFD900. Otherwise only the money amount
     * with its 元 suffix is highlighted.
     */
    public void setTips(boolean canWithdraw, String sliverCount, String moneyCount) {
        tipsView.setVisibility(View.VISIBLE);
        if (!canWithdraw) {
            String value = context.getResources().getString(R.string.reward_withdraw_tips, sliverCount, moneyCount);
            tipsView.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), value, sliverCount + "金币", moneyCount));
        } else {
            String value = context.getResources().getString(R.string.reward_withdraw_tips_can, moneyCount);
            tipsView.setText(StringUtils2.changeKeywordsColor(Color.parseColor("#FFD900"), value, moneyCount + "元"));
        }
    }

    /**
     * The multiplier label is shown only above 1: setCount(3) shows X 3, while 1, 0 or a negative
     * count hides it.
     */
    public void setCount(int count) {
        if (count > 1) {
            watchCountView.setText("X " + count);
            watchCountView.setVisibility(View.VISIBLE);
        } else {
            watchCountView.setVisibility(View.GONE);
        }
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setmADId(String adId) {
        this.adId = adId;
    }

    /**
     * Close only arrives here once the countdown has enabled it, and it dismisses before reporting
     * the close event. The watch-ad click is reported and forwarded only when a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(closeView)) {
            dismiss();
            reportEvent(1);
        } else if (v.equals(watchAdView)) {
            if (null != btnClickListener) {
                reportAdEvent(1);
                btnClickListener.onClick(v);
            }
        }
    }

    /**
     * showAtLocation passes state 0 and the watch-ad click passes 1. State 0 maps to
     * statisticADEventActionP and any other value to statisticADEventActionC, with type 1 for the
     * reward ad.
     */
    private void reportAdEvent(int state) {
        if (taskType == 10) {
            if (state == 0)
                EventStatistics.statisticADEventActionP(taskTypeTenTrack, 1, Long.parseLong(adId));
            else
                EventStatistics.statisticADEventActionC(taskTypeTenTrack, 1, Long.parseLong(adId));
        } else if (taskType == 1) {
            if (state == 0)
                EventStatistics.statisticADEventActionP(taskTypeOneTrack, 1, Long.parseLong(adId));
            else
                EventStatistics.statisticADEventActionC(taskTypeOneTrack, 1, Long.parseLong(adId));
        } else {
            if (state == 0)
                EventStatistics.statisticADEventActionP(defaultTrack, 1, Long.parseLong(adId));
            else
                EventStatistics.statisticADEventActionC(defaultTrack, 1, Long.parseLong(adId));
        }
    }

    /**
     * Same routing as reportAdEvent, but with type 2 and the banner id passed in rather than adId.
     */
    private void reportBannerEvent(int state, String bannerId) {
        if (taskType == 10) {
            if (state == 0)
                EventStatistics.statisticADEventActionP(taskTypeTenTrack, 2, Long.parseLong(bannerId));
            else
                EventStatistics.statisticADEventActionC(taskTypeTenTrack, 2, Long.parseLong(bannerId));
        } else if (taskType == 1) {
            if (state == 0)
                EventStatistics.statisticADEventActionP(taskTypeOneTrack, 2, Long.parseLong(bannerId));
            else
                EventStatistics.statisticADEventActionC(taskTypeOneTrack, 2, Long.parseLong(bannerId));
        } else {
            if (state == 0)
                EventStatistics.statisticADEventActionP(defaultTrack, 2, Long.parseLong(bannerId));
            else
                EventStatistics.statisticADEventActionC(defaultTrack, 2, Long.parseLong(bannerId));
        }
    }

    /**
     * Popup-level report with type 3 and no ad id. showAtLocation passes 0 and the close button
     * passes 1.
     */
    private void reportEvent(int state) {
        if (taskType == 10) {
            if (state == 0)
                EventStatistics.statisticEventActionP(taskTypeTenTrack, 3);
            else
                EventStatistics.statisticEventActionC(taskTypeTenTrack, 3);
        } else if (taskType == 1) {
            if (state == 0)
                EventStatistics.statisticEventActionP(taskTypeOneTrack, 3);
            else
                EventStatistics.statisticEventActionC(taskTypeOneTrack, 3);
        } else {
            if (state == 0)
                EventStatistics.statisticEventActionP(defaultTrack, 3);
            else
                EventStatistics.statisticEventActionC(defaultTrack, 3);
        }
    }


    /**
     * Implemented by the caller to react to the watch-ad button; it receives the clicked view.
     */
    public interface RewardClickListener {
        void onClick(View v);
    }
}
