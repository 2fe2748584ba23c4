/*
 * Loads and shows a CSJ full-screen video ad for one code id and relays its events to a
 * SignAdManager.RewardAdListener. loadAd stores the listener and starts an asynchronous load. On
 * success the ad is kept in fullScreenAd, interaction and download listeners are attached, and the
 * listener receives the ad through onRewardFullVideoAdLoad. showAd works only after that callback;
 * otherwise it logs and shows a toast. destroyAd drops the ad and the listener, so any later
 * callback finds no listener and forwards nothing.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.log.LogUtil;

public class CsjFullScreenAdManager implements SignAdManager {

    /**
     * Set by the first onDownloadActive and cleared by onIdle, so the downloading message is
     * logged once per active run instead of on every progress callback.
     */
    private boolean downloading = false;
    private static final String TAG = "SignInTTAdManager";

    private TTAdNative adNative;
    private String codeId;
    private SignAdManager.RewardAdListener listener;
    /**
     * Null until a load succeeds and again after destroyAd; showAd decides on it.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * 创建穿山甲广告加载器
     */
    public CsjFullScreenAdManager(Context context, String codeId) {
        // Each instance asks the shared SDK manager for permissions and a new TTAdNative bound to
        // this context; codeId is only read when loadAd builds the slot.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        this.codeId = codeId;
    }

    @Override
    public void loadAd(int direction, final TaskIncentiveResp.VideoBean videoBean, final SignAdManager.RewardAdListener rewardAdListener) {
        // The listener is replaced before the null check, so a call with a null videoBean still
        // swaps the listener but requests no ad and reports nothing.
        setRewardVideoAdLoadListener(rewardAdListener);
        if (videoBean == null) {
            return;
        }

        // The caller's direction becomes the slot orientation, alongside the code id and a
        // 1080x1920 accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(direction)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors go to the listener passed to this call, unless the field has been
                // cleared. All later events use the
                // field, so destroyAd or a new listener redirects or silences them.
                if (null != rewardAdListener && null != listener) {
                    rewardAdListener.onRewardLoadError();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Storing the ad is what lets showAd work; a later successful load replaces it.
                fullScreenAd = ad;
                // Only close, completion and skip are forwarded; completion hands back the
                // videoBean captured by this loadAd call.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (null != listener) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (null != listener) {
                            listener.onRewardVideoComplete(videoBean);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (null != listener) {
                            listener.onAdSkip();
                        }
                    }
                });
                // Download progress is only logged and never reaches the listener.
                fullScreenAd.setDownloadListener(new TTAppDownloadListener() {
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
                // The listener hears of the load only after both listeners are attached, and it
                // gets the ad object itself, the type AdTagBinder.setupTagId reads its tag id
                // from.
                if (null != listener) {
                    listener.onRewardFullVideoAdLoad(ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Before a successful load, or after destroyAd, the user only sees the timeout toast.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        } else {
            LogUtil.i(TAG, "请先加载广告");
            ToastUtils.showShortStr("加载超时，请关闭后重新进入");
        }
    }

    @Override
    public void destroyAd() {
        // The listener is cleared whether or not an ad was loaded.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        listener = null;
    }

    /**
     * Every later callback of a pending or loaded ad reads this field when it fires, so replacing
     * it redirects them.
     */
    @Override
    public void setRewardVideoAdLoadListener(SignAdManager.RewardAdListener rewardAdLoadListener) {
        this.listener = rewardAdLoadListener;
    }
}
