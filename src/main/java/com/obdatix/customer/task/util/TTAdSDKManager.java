/*
 * Loads and shows a rewarded video ad through the ByteDance open ad SDK. The constructor asks the
 * SDK for permissions and builds an ad loader. loadAd stores the caller's listener and requests an
 * ad for the shared codeId, using the user id and extra data from a task's video bean. When the ad
 * loads, it attaches logging listeners, keeps the ad and notifies the caller. showAd plays the
 * held ad once and then drops it, so each show needs a fresh load.
 */
package com.obdatix.customer.task.util;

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
import com.obdatix.customer.task.entity.TaskIncentiveResp;

public class TTAdSDKManager {
    private static final String TAG="TTAdSDKManager";
    /**
     * Static and shared by every instance; it is read each time an ad slot is built, so a change
     * affects later loads of all managers.
     */
    public static String codeId ="";
    private TTAdNative adNative;
    /**
     * Keeps the active-download log to the first progress call of a download run; onIdle resets it
     * for the next run.
     */
    private boolean downloading= false;
    /**
     * Notified once per successful load; every loadAd call replaces it and destroyAd clears it.
     */
    private RewardVideoLoadListener loadListener;
    /**
     * The loaded ad waiting to be shown; it is null before the first load and again after each
     * show.
     */
    private TTRewardVideoAd rewardVideoAd;

    public interface RewardVideoLoadListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * The context is used both for the permission request and for creating the loader;
     * TaskDoubleRewardManager passes the application context here.
     */
    public TTAdSDKManager(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
    }

    public void loadAd(int orientation, TaskIncentiveResp.VideoBean bean, RewardVideoLoadListener listener) {
        // The listener is stored before the null check, so a call with a null bean still replaces
        // the previous listener but starts no load.
        setRewardVideoAdLoadListener(listener);
        if (bean == null) return;
        // Reward name and amount are fixed, the user id and media extra come from the bean, and
        // orientation is passed through unchanged (TaskDoubleRewardManager passes 1).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(String.valueOf(bean.getUid()))
                .setMediaExtra(bean.getMediaExtra())
                .setOrientation(orientation) //横竖屏
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged and the listener is not called, so a caller waiting
                // for a loaded ad hears nothing.
                LogUtil.i(TAG, message);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.i(TAG, "rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtil.i(TAG, "rewardVideoAd loaded");
                // A new load overwrites any earlier ad that was never shown.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                    public void onSkippedVideo() {
                        LogUtil.i(TAG, "rewardVideoAd has onSkippedVideo");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The verification result is only logged; no reward is granted by this
                        // class.
                        LogUtil.i(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Progress arrives repeatedly while downloading; the flag lets only the
                        // first call of a run log the message.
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
                // The listener is read when the callback fires. A destroyAd or
                // setRewardVideoAdLoadListener call before the load finishes changes who is
                // notified; after destroyAd no one is.
                if (loadListener != null)
                    loadListener.onRewardVideoAdLoad(ad);
            }
        });
    }

    public void showAd(Activity activity) {
        // The ad is cleared right after it is shown, so a second showAd without a new load takes
        // the else branch.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        } else {
            // Reached when nothing was loaded yet or the held ad was already shown; the user is
            // told to close and reopen.
            LogUtil.i(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }

    }
    public void destroyAd(){
        // The listener is cleared whether or not an ad is still held, so a load that finishes
        // later, or after showAd has nulled the ad, calls no one back.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
        loadListener = null;
    }

    /**
     * Passing null makes a load that finishes later notify no one.
     */
    public void setRewardVideoAdLoadListener(RewardVideoLoadListener listener) {
        this.loadListener = listener;
    }

}
