/*
 * Contract shared by the full-screen and rewarded video managers: loadAd requests an ad and
 * registers the listener for its events, showAd plays the loaded ad, and destroyAd discards it.
 */
package com.obdatix.common.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface RewardAdManager {


    /**
     * orientation and codeId go into the ad request, and rewardBean is handed back through
     * onRewardVideoComplete.
     */
    void loadAd(int orientation, String codeId, VideoBean rewardBean, RewardAdListener listener);

    /**
     * 显示视频广告
     */
    void showAd(Activity activity);

    /**
     * 销毁视频广告
     */
    void destroyAd();


    /**
     * Replaces the listener that later events go to; loadAd calls it with its own listener
     * argument.
     */
    void setRewardVideoAdLoadListener(RewardAdListener listener);


    interface RewardAdListener {

        /**
         * 广告展示关闭
         */
        void onAdClose();

        /**
         * 跳过广告
         */
        void onAdSkip();

        /**
         * 取消奖励
         */
        void onRewardCancel();

        /**
         * 回调加载成功
         *
         * @param ad 激励视频广告
         */
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        /**
         * 回调加载成功
         *
         * @param ad 全屏视频广告
         */
        void onRewardFullVideoAdLoad(TTFullScreenVideoAd ad);

        /**
         * 广告加载失败
         */
        void onRewardLoadError();

        /**
         * 广告播放完成
         */
        void onRewardVideoComplete(VideoBean bean);
    }

}
