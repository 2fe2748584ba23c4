/*
 * Loads and shows a full-screen video ad through the ByteDance SDK, then tells a listener on close
 * whether the video played to the end. Once an ad loads, loadAd keeps it and attaches an
 * interaction listener that sets videoCompleted when the video finishes. On close, that listener
 * calls onVideoCompleted with the VideoVO given to loadAd, or onVideoSkipped if the video did not
 * finish. showAd plays the held ad once and drops it. onDestroy drops the ad and the loader.
 */
package com.obdatix.customer.task.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.task.entity.DoubleGuideEntity;

public class TTFullScreenAdManager {
    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private static final String CODE_ID = "YOUR_FULL_SCREEN_AD_CODE_ID";
    /**
     * Set by onVideoComplete and read on close; it is reset only after a completed view has been
     * reported.
     */
    private boolean videoCompleted;
    private FullScreenVideoListener videoListener;


    public interface FullScreenVideoListener {
        void onVideoCompleted(DoubleGuideEntity.VideoVO videoVO);

        void onVideoSkipped();
    }

    public TTFullScreenAdManager(Context context) {
        TTAdManager ttadManager = TTAdSdk.getAdManager();
        ttadManager.requestPermissionIfNecessary(context);
        adNative = ttadManager.createAdNative(context);
    }

    /**
     * The callbacks capture videoVO and hand it back unchanged in onVideoCompleted.
     */
    public void loadAd(int orientation, DoubleGuideEntity.VideoVO videoVO) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();

        // adNative is null after onDestroy, so a load after that is skipped without any log or
        // callback.
        if (adNative != null) {
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.i("-->", s);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // A null ad is ignored, and fullScreenVideoAd keeps whatever it held before.
                    if (ttFullScreenVideoAd != null) {
                        LogUtil.i("-->", "mTTFullVideoAd 赋值");
                        fullScreenVideoAd = ttFullScreenVideoAd;
                        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtil.i("-->", "FullVideoAd show");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtil.i("-->", "FullVideoAd bar click");
                            }

                            @Override
                            public void onAdClose() {
                                LogUtil.i("-->", "FullVideoAd close");
                                if (videoListener != null) {
                                    // A close after completion reports the VideoVO and clears the
                                    // flag for the next ad; a close without completion reports a
                                    // skip.
                                    if (videoCompleted) {
                                        videoListener.onVideoCompleted(videoVO);
                                        videoCompleted = false;
                                    } else {
                                        videoListener.onVideoSkipped();
                                    }
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtil.i("-->", "FullVideoAd complete");
                                videoCompleted = true;
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtil.i("-->", "FullVideoAd skipped");
                            }
                        });
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                    LogUtil.i("-->", "FullVideoAd video cached");
                }
            });
        }
    }

    /**
     * Package-private; the ad is cleared after showing, so it plays once per load.
     */
    void showAd(Activity activity) {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            fullScreenVideoAd = null;
        } else {
            LogUtil.i("-->", "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    /**
     * After this runs, loadAd does nothing for this instance, because the loader is gone; loading
     * again needs a new manager.
     */
    public void onDestroy() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        if (adNative != null) {
            adNative = null;
        }
    }

    public void setVideoListener(FullScreenVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
