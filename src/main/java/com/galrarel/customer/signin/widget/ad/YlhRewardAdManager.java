/*
 * Loads and shows a YLH rewarded video ad and relays its close, load, error and reward events to a
 * SignAdManager.RewardAdListener. The RewardVideoAD is created on the first loadAd and reused for
 * later ones, so its callbacks read the listener and currentVideoBean fields when they fire. Each
 * loadAd updates both fields before calling loadAD, and each load also stamps the bean's
 * transaction id with the current time. showAd needs a loaded ad that has been neither shown nor
 * expired.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obdatix.common.util.log.LogUtil;

public class YlhRewardAdManager implements SignAdManager {

    private static final String TAG = "SignInYlhAdManager";

    private Context context;
    private String codeId;
    private RewardVideoAD rewardVideoAd;
    private SignAdManager.RewardAdListener listener;
    /**
     * onReward reads this field, so a reward is reported with the bean of the latest loadAd rather
     * than the one current when the ad object was built.
     */
    private TaskIncentiveResp.VideoBean currentVideoBean;

    public YlhRewardAdManager(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    private boolean hasListener() {
        return null != listener;
    }

    @Override
    public void loadAd(int direction, final TaskIncentiveResp.VideoBean videoBean, final SignAdManager.RewardAdListener rewardAdListener) {
        setRewardVideoAdLoadListener(rewardAdListener);
        // Set before loadAD so that a reward from this request hands back this bean.
        currentVideoBean = videoBean;
        if (null == rewardVideoAd) {
            // The listener is built once together with the ad, so per-call values reach it only
            // through the listener and currentVideoBean fields.
            rewardVideoAd = new RewardVideoAD(context, codeId, new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    LogUtil.i(TAG, "rewardVideoAd click");
                }

                @Override
                public void onADClose() {
                    LogUtil.i(TAG, "rewardVideoAd close");
                    if (hasListener()) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADExpose() {
                    LogUtil.i(TAG, "rewardVideoAd expose");
                }

                @Override
                public void onADLoad() {
                    if (hasListener()) {
                        listener.onRewardVideoAdLoad();
                    }
                    LogUtil.i(TAG, "rewardVideoAd load");
                }

                @Override
                public void onADShow() {
                    LogUtil.i(TAG, "rewardVideoAd show");
                }

                @Override
                public void onError(AdError error) {
                    LogUtil.i(TAG, error.getErrorCode() + error.getErrorMsg());
                    if (hasListener()) {
                        listener.onRewardLoadError();
                    }

                }

                @Override
                public void onReward() {
                    LogUtil.i(TAG, "rewardVideoAd onReward");
                    // This is the only path to onRewardVideoComplete; onVideoComplete below only
                    // logs.
                    if (hasListener()) {
                        listener.onRewardVideoComplete(currentVideoBean);
                    }
                }

                @Override
                public void onVideoCached() {
                    LogUtil.i(TAG, "rewardVideoAd onVideoCached");
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.i(TAG, "rewardVideoAd complete");
                }
            });
        }

        // 以当前时间作为本次请求的交易号
        videoBean.setTransId(String.valueOf(System.currentTimeMillis()));
        rewardVideoAd.loadAD();
    }

    private void release() {

    }

    @Override
    public void showAd(Activity activity) {
        if (!rewardVideoAd.hasShown()) {  //广告展示检查1：广告尚未展示过
            long current = SystemClock.elapsedRealtime();
            // The ad plays only when more than 2000 remain before its expire timestamp on the
            // elapsedRealtime clock. For example, with expiry 10000 and now 8500, the check 8500 <
            // 8000 fails and nothing shows.
            if (current < rewardVideoAd.getExpireTimestamp() - 2000) {  //广告展示检查2：当前广告数据还在有效期内
                rewardVideoAd.showAD();
            } else {
                LogUtil.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            LogUtil.i(TAG, "rewardVideoAd 此条广告已经展示过，请再次请求广告后进行广告展示！");
        }
    }

    /**
     * Dropping the ad makes the next loadAd build a new RewardVideoAD with a new SDK listener.
     */
    @Override
    public void destroyAd() {
        rewardVideoAd = null;
        listener = null;
    }

    @Override
    public void setRewardVideoAdLoadListener(SignAdManager.RewardAdListener rewardAdLoadListener) {
        this.listener = rewardAdLoadListener;
    }
}
