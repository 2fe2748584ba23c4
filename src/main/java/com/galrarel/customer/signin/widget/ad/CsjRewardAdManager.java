/*
 * Loads and shows a CSJ rewarded video ad for one code id and relays its events to a
 * SignAdManager.RewardAdListener. loadAd stores the listener, builds a slot carrying the reward
 * name, an amount of 1, and the user id and media extra from the video bean, then starts an
 * asynchronous load. On success the ad is kept in rewardAd with interaction and download listeners
 * attached, and the listener gets onRewardVideoAdLoad. Completion is reported only through a
 * verified onRewardVerify. showAd needs that loaded ad, and destroyAd drops the ad and the
 * listener.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;

public class CsjRewardAdManager implements SignAdManager {

    /**
     * Set by the first onDownloadActive and cleared by onIdle, so the downloading message is
     * logged once per active run rather than per progress callback.
     */
    private boolean downloading = false;
    private static final String TAG = "SignInTTAdManager";

    private TTAdNative adNative;
    private String codeId;
    private SignAdManager.RewardAdListener listener;
    /**
     * Null until a load succeeds and again after destroyAd; showAd decides on it.
     */
    private TTRewardVideoAd rewardAd;

    /**
     * 创建穿山甲广告加载器
     */
    public CsjRewardAdManager(Context context, String codeId) {
        // Each instance asks the shared SDK manager for permissions and a TTAdNative bound to this
        // context; codeId is used only when a slot is built.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        this.codeId = codeId;
    }

    @Override
    public void loadAd(int direction, final TaskIncentiveResp.VideoBean videoBean, final SignAdManager.RewardAdListener rewardAdListener) {
        // The listener is replaced before the null check, so a null videoBean swaps the listener
        // but loads nothing. A non-null bean is needed because the slot reads its uid and media
        // extra.
        setRewardVideoAdLoadListener(rewardAdListener);
        if (videoBean == null) {
            return;
        }
        // Direction becomes the slot orientation. The uid is turned into text for the user id, so
        // for example 42 becomes "42".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("现金") // 奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(String.valueOf(videoBean.getUid()))//用户id
                .setMediaExtra(videoBean.getMediaExtra()) //附加参数
                .setOrientation(direction)//视频的播放方向
                .build();
        // Load results come back asynchronously in this listener, which captures videoBean for the
        // reward callback.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.i(TAG, code + message);
                // Errors go to the listener passed to this call, unless the field has been cleared,
                // while other events read the field at the time they fire.
                if (null != rewardAdListener && null != listener) {
                    rewardAdListener.onRewardLoadError();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.i(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.i(TAG, "rewardVideoAd loaded");
                // Storing the ad is what lets showAd work; a later successful load replaces it.
                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    // Plain completion is only logged; the reward is reported from onRewardVerify
                    // instead.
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
                        // Completion reaches the listener only when rewardVerify is true; an
                        // unverified reward, or one arriving after destroyAd, is logged and
                        // dropped.
                        if (listener != null && rewardVerify) {
                            listener.onRewardVideoComplete(videoBean);
                        }
                    }

                    // Skips are only logged here, unlike the full-screen manager, which forwards
                    // them as onAdSkip.
                    @Override
                    public void onSkippedVideo() {
                        LogUtil.i(TAG, "rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download progress is only logged and never reaches the listener.
                rewardAd.setDownloadListener(new TTAppDownloadListener() {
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
                // Unlike the full-screen manager, this signals the load without passing the ad
                // object.
                if (null != listener) {
                    listener.onRewardVideoAdLoad();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Before a successful load, or after destroyAd, the user only sees the timeout toast.
        if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        } else {
            LogUtil.i(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared whether or not an ad was loaded.
        if (null != rewardAd) {
            rewardAd = null;
        }
        listener = null;
    }

    /**
     * Pending and loaded ad callbacks read this field when they fire, so replacing it redirects
     * them.
     */
    @Override
    public void setRewardVideoAdLoadListener(SignAdManager.RewardAdListener rewardAdLoadListener) {
        this.listener = rewardAdLoadListener;
    }
}
