/*
 * Common contract for the sign-in ad managers: loadAd stores the listener and starts an
 * asynchronous load, showAd displays the loaded ad, and destroyAd drops the ad and listener.
 * RewardAdListener carries the events back. Each implementation forwards only some of the
 * listener's callbacks, so callers cannot rely on every method being invoked.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;

public interface SignAdManager {
    /**
     * 加载广告
     */
    void loadAd(int direction, TaskIncentiveResp.VideoBean videoBean, RewardAdListener rewardAdListener);
    /**
     * 展示广告
     */
    void showAd(Activity activity);
    /**
     * 释放广告相关资源
     */
    void destroyAd();
    /**
     * 设置广告回调
     */
    void setRewardVideoAdLoadListener(RewardAdListener rewardAdLoadListener);

    /**
     * 激励视频广告的状态回调
     */
    interface RewardAdListener {
        /**
         * 广告已经加载成功
         */
        void onRewardVideoAdLoad();
        /**
         * 广告加载出错
         */
        void onRewardLoadError();
        /**
         * 广告播放完成
         */
        void onRewardVideoComplete(TaskIncentiveResp.VideoBean videoBean);
        /**
         * 广告关闭
         */
        void onAdClose();
        /**
         * 穿山甲全屏视频广告加载成功
         */
        void onRewardFullVideoAdLoad(TTFullScreenVideoAd videoAd);
        /**
         * 用户取消观看
         */
        void onRewardCancel();

        /**
         * 用户跳过广告
         */
        void onAdSkip();
    }
}
