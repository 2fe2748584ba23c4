/*
 * Loads and shows a rewarded video ad through the ad SDK. The constructor builds the ad-native
 * object from the SDK's manager. loadAd stores the caller's callback and requests an ad built from
 * the video info. When the SDK returns an ad, it is kept, interaction and download listeners are
 * attached, and the callback is told. showAd plays the kept ad once and forgets it, and destroyAd
 * drops both the ad and the callback. Close events reach the callback only while a callback is
 * set.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;
import com.obdatix.customer.jobs.job.entity.TaskIncentiveResp;

public class TTAdUtil {
    private final static String TAG = "TTAdSDKManager";
    private static final String rewardCodeId = "YOUR_REWARD_CODE_ID";
    private TTAdNative adNative;
    private boolean downloading = false;
    private TTRewardVideoAd rewardVideoAd;
    private RewardVideoAdCallback adLoadListener;

    /**
     * Asks the SDK to request its permissions if needed, then creates the ad-native object from
     * the same context.
     */
    public TTAdUtil(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
    }

    /**
     * The callback is replaced before the null check, so it is installed even when videoInfo is
     * null and no request is sent.
     */
    public void loadAd(int orientation, TaskIncentiveResp.VideoBean videoInfo, RewardVideoAdCallback callback) {
        setRewardVideoAdLoadListener(callback);

        if (videoInfo == null) return;

        // The user id comes from the video info's uid and the extra data from its media extra. The
        // reward is named and fixed at one unit, and the orientation is passed through from the
        // caller.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(String.valueOf(videoInfo.getUid()))//用户id
                .setMediaExtra(videoInfo.getMediaExtra()) //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();

        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Load errors are only logged; the callback gets no signal.
            @Override
            public void onError(int code, String message) {
                LogUtil.i(TAG, message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.i(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.i(TAG, "rewardVideoAd loaded");
                TTAdUtil.this.rewardVideoAd = ad;
                TTAdUtil.this.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.i(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.i(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.i(TAG, "rewardVideoAd close");

                        if (adLoadListener != null) {
                            adLoadListener.onRewardVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.i(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.i(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.i(TAG, "rewardVideoAd has onSkippedVideo");
                    }
                });
                TTAdUtil.this.rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            LogUtil.i(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.i(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.i(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.i(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.i(TAG, "安装完成，点击下载区域打开");
                    }
                });

                if (adLoadListener != null) {
                    adLoadListener.onRewardVideoAdLoad(ad);
                }
            }
        });
    }

    /**
     * Plays the ad once and clears the field, so a second call without a new loadAd shows a toast
     * instead. The scene name is a fixed string.
     */
    public void showAd(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            LogUtil.i(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    /**
     * Afterwards no close or load events reach the former callback, because both paths check it
     * for null.
     */
    public void destroyAd() {
        // The callback is cleared whether or not an ad is pending.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        adLoadListener = null;
    }

    public interface RewardVideoAdCallback {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoAdClosed();
    }

    /**
     * Replaces any earlier callback; loadAd calls this on every request.
     */
    public void setRewardVideoAdLoadListener(RewardVideoAdCallback adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

}
