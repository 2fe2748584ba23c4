/*
 * Loads and shows one full-screen video ad through TTAdSdk and passes its events to a single
 * RewardAdListener. loadAd stores the listener, builds an AdSlot and starts an asynchronous
 * request. Its success callback keeps the returned ad in fullScreenVideoAd and attaches
 * interaction and download listeners, and showAd later plays whatever ad is held. destroyAd drops
 * the ad and the listener and raises destroyCount. The error and load callbacks compare
 * destroyCount with the value taken when their request began, so results that arrive after a
 * destroy are ignored. Callers run loadAd, wait for the load callback, then call showAd.
 */
package com.obdatix.common.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.loglib.LogUtils;

/**
 * 穿山甲 全屏视频广告
 */

public class FullTTAdManager implements RewardAdManager {

    private static final String TAG = "FullTTAdManager";
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set on the first onDownloadActive and cleared by onIdle, so the downloading message is
     * logged once per active run rather than on each progress update.
     */
    private boolean downloading = false;
    private RewardAdListener listener;
    /**
     * Advanced by destroyAd so that a load requested earlier does not store its ad afterwards.
     */
    private int destroyCount = 0;

    /**
     * The Context is used for the permission request and to create the TTAdNative that every later
     * loadAd uses; that native object is kept for the manager's lifetime.
     */
    public FullTTAdManager(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        ttAdManager.requestPermissionIfNecessary(context);
        mTTAdNative = ttAdManager.createAdNative(context);
    }

    @Override
    public void loadAd(int orientationType, String codeId, final VideoBean bean, final RewardAdListener listener) {
        // The listener is replaced before the request, so close, skip and complete events go to
        // whichever listener is current when they fire, not necessarily the one passed here.
        setRewardVideoAdLoadListener(listener);
        // Snapshot of the destroy counter, compared in the callbacks to tell whether destroyAd ran
        // while this request was pending.
        final int requestDestroyCount = destroyCount;

        // Orientation comes straight from the caller, while the accepted image size is fixed at
        // 1080 by 1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientationType)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.d("SignTTAD:" + code + ":" + message);

                // This uses the listener passed to this call, and only while no destroyAd has
                // come since the request.
                if (null != listener && requestDestroyCount == destroyCount) {
                    listener.onRewardLoadError();
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Example: loadAd reads destroyCount 0 and destroyAd then raises it to 1. When
                // this ad arrives, 0 != 1, so it is dropped without being stored and nobody is
                // notified.
                if (requestDestroyCount != destroyCount) {
                    return;
                }
                // Replaces any ad from an earlier load, so showAd plays the most recent successful
                // result.
                fullScreenVideoAd = ad;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (null != FullTTAdManager.this.listener) {
                            FullTTAdManager.this.listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (null != FullTTAdManager.this.listener) {
                            // The bean given to loadAd is handed back, so the listener can tell
                            // which request's video finished.
                            FullTTAdManager.this.listener.onRewardVideoComplete(bean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (null != FullTTAdManager.this.listener) {
                            FullTTAdManager.this.listener.onAdSkip();
                        }
                    }
                });
                // Download events only log status and track the downloading flag; none of them
                // reach the listener.
                fullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            LogUtil.info(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.info(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.info(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.info(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.info(TAG, "安装完成，点击下载区域打开");
                    }
                });

                // The caller is notified only after both listeners are attached, so showAd can be
                // called from inside this callback.
                if (null != FullTTAdManager.this.listener) {
                    FullTTAdManager.this.listener.onRewardFullVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no ad loaded yet, or after destroyAd, nothing is shown and the user gets a timeout
        // toast instead.
        if (null != fullScreenVideoAd) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            LogUtil.info(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared whether or not an ad is held.
        destroyCount++;
        listener = null;
        if (null != fullScreenVideoAd) {
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void setRewardVideoAdLoadListener(RewardAdListener listener) {
        this.listener = listener;
    }

}
