/*
 * Loads and shows one rewarded video ad through TTAdSdk and reports a verified reward to a single
 * RewardAdListener. loadAd saves the listener, builds an AdSlot carrying the user id and media
 * extra taken from the VideoBean, and starts an asynchronous request. The load callback stores the
 * ad as rewardVideoAd and attaches interaction and download listeners before telling the caller.
 * showAd plays the stored ad. destroyAd clears the ad and the listener and raises destroyCount, so
 * a load that lands afterwards is discarded.
 */
package com.obdatix.common.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;

/**
 * 穿山甲 激励视频广告
 */

public class IncentiveTTAdManager implements RewardAdManager {

    private static final String TAG = "IncentiveTTAdManager";
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * True between the first onDownloadActive and the next onIdle, so the active message is logged
     * once per download run.
     */
    private boolean downloading = false;
    private RewardAdListener listener;
    /**
     * Advanced by destroyAd so that a load requested earlier does not store its ad afterwards.
     */
    private int destroyCount = 0;

    /**
     * Creates the TTAdNative used by every loadAd; the Context also serves the permission request
     * made just before it.
     */
    public IncentiveTTAdManager(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
    }

    @Override
    public void loadAd(int orientation, String codeId, final VideoBean rewardBean, final RewardAdManager.RewardAdListener listener) {
        // The listener is set before the request, so from now on the interaction events of any ad
        // already held also go to it.
        setRewardVideoAdLoadListener(listener);
        // Taken before the request; onRewardVideoAdLoad compares it with destroyCount to detect a
        // destroy in between.
        final int requestDestroyCount = destroyCount;

        // rewardBean must not be null, because getUid and getMediaExtra are read here while the
        // slot is built, before any request is sent. The reward offered is fixed at an amount of
        // 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("现金") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID(rewardBean.getUid())//用户id
                .setMediaExtra(rewardBean.getMediaExtra()) //附加参数
                .setOrientation(orientation)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtil.info(TAG, code + message);
                // Errors go to the listener passed to this call, and only while it is still the
                // current listener.
                if (null != listener && listener == IncentiveTTAdManager.this.listener) {
                    listener.onRewardLoadError();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.info(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.info(TAG, "rewardVideoAd loaded");
                // Example: destroyCount was 2 when this request began and destroyAd has since made
                // it 3, so the late ad is neither kept nor reported.
                if (requestDestroyCount != destroyCount) {
                    return;
                }
                // Overwrites any earlier ad, so only the latest successful load can be shown.
                rewardVideoAd = ad;

                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.info(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.info(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.info(TAG, "rewardVideoAd close");

                        if (null != IncentiveTTAdManager.this.listener) {
                            IncentiveTTAdManager.this.listener.onAdClose();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is only logged; onRewardVerify below reports the reward
                        // when verified.
                        LogUtil.info(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.info(TAG, "rewardVideoAd error");
                    }

                    /**
                     * 奖励验证回调
                     * @param rewardVerify  是否有效。
                     * @param rewardAmount  奖励的数量
                     * @param rewardName    奖励的名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.info(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);

                        // An unverified result (rewardVerify false) is only logged, so the caller
                        // gets onRewardVideoComplete only for a verified view, and at most once
                        // per verify callback.
                        if (null != IncentiveTTAdManager.this.listener && rewardVerify) {
                            IncentiveTTAdManager.this.listener.onRewardVideoComplete(rewardBean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.info(TAG, "rewardVideoAd has onSkippedVideo");
                    }

                });
                // Download callbacks only log status and reach nothing else.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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

                // Called after both listeners are attached, so the ad is ready for showAd by the
                // time the caller hears of it.
                if (null != IncentiveTTAdManager.this.listener) {
                    IncentiveTTAdManager.this.listener.onRewardVideoAdLoad(ad);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad is held, because loading has not finished, failed, or destroyAd ran, a timeout
        // toast is shown instead.
        if (null != rewardVideoAd) {
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            LogUtil.info(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared whether or not an ad is held.
        destroyCount++;
        if (null != rewardVideoAd) {
            rewardVideoAd = null;
        }
        // Clearing this also stops pending load errors, since onError compares its own listener
        // with this field.
        listener = null;
    }

    @Override
    public void setRewardVideoAdLoadListener(RewardAdListener listener) {
        this.listener = listener;
    }

}
