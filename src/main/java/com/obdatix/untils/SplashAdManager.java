/*
 * Requests a splash ad from the ad SDK's TTAdNative, places the returned splash view in a
 * container the caller supplies, and reports the outcome through a SplashAdCallback. loadSplashAd
 * stores the callback in a field, and showSplashAd then builds and sends the request. The SDK's
 * listener methods read that field, so a later loadSplashAd call replaces the callback that any
 * pending request will report to. Load errors go to loadError; a timeout, a skip, the end of the
 * countdown or an unusable view go to goToMainActivity; an attached view goes to onShow. Clicks,
 * exposures and skips are also recorded in EventStatistics under one fixed tracking position.
 */
package com.obdatix.untils;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DensityUtil;
import com.obdatix.common.util.EventStatistics;

public class SplashAdManager {
    private static final String LOG_TAG = "TTSplashManager";
    /**
     * Sent as the slot code in every request and also parsed with Long.parseLong for the click and
     * exposure statistics, so it has to stay a decimal numeric string.
     */
    private static final String AD_CODE_ID = "887402378";
    /**
     * Default load timeout in milliseconds for the three-argument overload, passed to the SDK as
     * the last argument of loadSplashAd.
     */
    private static final int TIMEOUT_MS = 3000;

    private TTAdNative ttAdNative;
    /**
     * Replaced on each loadSplashAd call and read by every listener method; each use is
     * null-checked, so a null callback only silences the notifications.
     */
    private SplashAdCallback finishCallback;
    private TrackPositionIdEntity trackPositionIdEntity;


    /**
     * The SDK instance comes from the caller, while the tracking position ids are fixed here and
     * shared by every statistics call below.
     */
    public SplashAdManager(TTAdNative ttAdNative) {
        this.ttAdNative = ttAdNative;
        trackPositionIdEntity = new TrackPositionIdEntity(1008L, 1002L);
    }


    public interface SplashAdCallback {
        void  onShow();
        void  loadError();
        void  goToMainActivity();
    }

    public void loadSplashAd(Activity activity, ViewGroup container, SplashAdCallback finishCallback) {
        loadSplashAd(activity , container, finishCallback, TIMEOUT_MS );
    }

    /**
     * The callback is stored before the request starts because the listeners created in
     * showSplashAd read this field, not a parameter.
     */
    public void loadSplashAd(Activity activity, ViewGroup container, SplashAdCallback finishCallback, int timeoutMs) {
        this.finishCallback = finishCallback;
        showSplashAd(activity, container, timeoutMs);
    }

    private void showSplashAd(Activity activity, ViewGroup container, int timeoutMs) {
        // The accepted image size is the full screen width by 80% of the screen height, truncated
        // to int; on a 1080x1920 screen that is 1080x1536.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DensityUtil.getScreenWidth(activity), (int)(DensityUtil.getScreenHeight(activity) * 0.8))
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // String.valueOf turns a null message into the text "null" before it is logged.
                Log.d(LOG_TAG, String.valueOf(message));
                if(finishCallback != null){
                    finishCallback.loadError();
                }
            }

            // A timeout continues to the main screen instead of being reported as an error.
            @MainThread
            @Override
            public void onTimeout() {
                if(finishCallback != null){
                    finishCallback.goToMainActivity();
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(LOG_TAG, "开屏广告请求成功");
                if(ad == null){
                    return;
                }
                View view = ad.getSplashView();
                // The view is attached only when the SDK returned one, a container was given and
                // the activity is not finishing; otherwise the caller moves on through
                // goToMainActivity.
                if(view != null && container != null && !activity.isFinishing()){
                    // Clearing first leaves the splash view as the container's only child.
                    container.removeAllViews();
                    container.addView(view);
                    if(finishCallback != null){
                        finishCallback.onShow();
                    }
                } else {
                    if(finishCallback != null){
                        finishCallback.goToMainActivity();
                    }
                }

                // The interaction listener is set whether or not the view was attached, so a skip
                // or the countdown end still leads to goToMainActivity.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(LOG_TAG, "onAdClicked");
                        if (trackPositionIdEntity != null) {
                            EventStatistics.statisticPangolinEventActionC(trackPositionIdEntity, 1L, Long.parseLong(AD_CODE_ID));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(LOG_TAG, "onAdShow");
                        if (trackPositionIdEntity != null) {
                            EventStatistics.statisticPangolinEventActionP(trackPositionIdEntity, 1L, Long.parseLong(AD_CODE_ID));
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(LOG_TAG, "onAdSkip");
                        if (trackPositionIdEntity != null) {
                            // A skip is recorded as a click event with action 2 and a zero code
                            // id, which keeps it apart from ad clicks, recorded with action 1 and
                            // the parsed slot id.
                            EventStatistics.statisticPangolinEventActionC(trackPositionIdEntity, 2L, 0L);
                        }
                        if(finishCallback != null){
                            finishCallback.goToMainActivity();
                        }
                    }

                    // Fires when the splash countdown ends; like a skip, it continues to the main
                    // activity, but it records no statistic.
                    @Override
                    public void onAdTimeOver() {
                        Log.d(LOG_TAG, "onAdTimeOver");
                        if(finishCallback != null){
                            finishCallback.goToMainActivity();
                        }
                    }

                });
                // interaction type 4: app download ad
                if(ad.getInteractionType() == 4){
                    // The download listener only sets hasShow on the first active-progress
                    // callback; the other download states have empty bodies.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {

                        }
                    });
                }


            }
        }, timeoutMs);
    }
}
