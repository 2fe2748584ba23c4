/*
 * Builds a slot for one express ad that spans the full screen width in dp, then asks the
 * TTAdNative passed at construction to load it. Results go to the caller's listener.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.obdatix.common.util.DensityUtil;

public class NativeAdLoader {
    private TTAdNative adNative;

    public static String adCodeA = "";
    public static String adCodeB = "";
    public static String adCodeC = "";
    public static String adCodeD = "";
    public static String adCodeE = "";
    public static String adCodeF = "";
    public static String adCodeG = "";
    public static String adCodeH = "";

    public NativeAdLoader(TTAdNative adNative) {
        this.adNative = adNative;
    }

    /**
     * @param wideScreen true : 高宽比 375:300  false : 高宽比 375:292
     */
    public void loadListAd(Activity mActivity, String codeID, boolean wideScreen, TTAdNative.NativeExpressAdListener listener) {
        // Width is the screen width converted from px to dp, and height scales it by 375 over the
        // chosen base. On a 360 dp screen, wide gives 360 * 375 / 300 = 450 and narrow gives about
        // 462.3.
        float adWidth, adHeight;

        if (wideScreen) {
            adWidth = DensityUtil.px2dp(mActivity, DensityUtil.getScreenWidth(mActivity));
            adHeight = adWidth * 375 / 300;
        } else {
            adWidth = DensityUtil.px2dp(mActivity, DensityUtil.getScreenWidth(mActivity));
            adHeight = adWidth * 375 / 292;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdCount(1)
                .build();

        adNative.loadNativeExpressAd(adSlot, listener);
    }

}
