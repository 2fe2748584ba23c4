/*
 * Builds the SignAdManager for one ad source: the YLH type gets a YlhRewardAdManager, and any
 * other type gets a CSJ full-screen or rewarded manager chosen by a flag. Each manager receives
 * the matching code id from the bean.
 */
package com.galrarel.customer.signin.widget.ad;

import android.content.Context;
import android.util.Log;

import com.obdatix.common.entity.VideoAdCodeBean;

/**
 * 广告管理器工厂
 */
public class AdManagerFactory {
    private VideoAdCodeBean adCodeBean;
    private static final String TAG = "SignInAdFactory";
    /**
     * Hidden, so each factory is made through the constructor that takes a code bean.
     */
    private AdManagerFactory(){}

    public static final int TYPE_CSJ =1;

    public static final int TYPE_YLH = 2;

    public AdManagerFactory(VideoAdCodeBean adCodeBean){
        this.adCodeBean = adCodeBean;
    }

    /**
     * 获取广告管理器
     *
     * @param type               广告源的类型
     * @param isVerticalItemView 为true时使用穿山甲全屏视频，否则使用穿山甲激励视频
     */
    public SignAdManager getAdManager(Context context, int type, boolean isVerticalItemView) {
        SignAdManager adManager = null;
        // Without a bean there is no code id to read, so callers must handle a null result.
        if (null == adCodeBean) {
            Log.e(TAG,"传入代码位实体类不能为null");
            return null;
        }
        // Only TYPE_YLH is tested, so TYPE_CSJ and any other number, such as 0 or 3, take the CSJ
        // branch.
        if (type == TYPE_YLH) {
            adManager = new YlhRewardAdManager(context, adCodeBean.getYlhRewardCode());
        } else {
            if (isVerticalItemView) {
                adManager = new CsjFullScreenAdManager(context, adCodeBean.getCsjFullCode());
            } else {
                adManager = new CsjRewardAdManager(context, adCodeBean.getCsjRewardCode());
            }
        }
        return adManager;
    }
}
