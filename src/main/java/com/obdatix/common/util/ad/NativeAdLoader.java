/*
 * Requests feed or banner template ads from the ad SDK and relays what happens to them to one
 * AdCallback. The constructor gets a TTAdNative from the SDK manager. loadAd or loadBannerAd then
 * builds an AdSlot and sends the request. From the result, the method keeps the first ad in
 * expressAd, wires its interaction events to the callback and starts rendering. Request errors,
 * empty results and render failures all reach the caller as onRenderFail with a text message.
 * onDestroy destroys the held ad and clears the loader and callback, after which both load methods
 * return without requesting or reporting anything.
 */
package com.obdatix.common.util.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 信息流广告
 */
public class NativeAdLoader {

    /**
     * Set in the constructor and cleared by onDestroy; a null value makes both load methods stop
     * before sending a request.
     */
    private TTAdNative adNative;

    /**
     * Holds the most recently loaded ad; each successful load replaces it, and onDestroy destroys
     * whichever ad is held at that time.
     */
    private TTNativeExpressAd expressAd;
    /**
     * May be null from the start or after onDestroy, which is why every call site checks it before
     * raising an event.
     */
    private AdCallback listener;

    /**
     * Always overwritten by the constructor, so each slot is built with the caller's code id.
     */
    private String codeId = "YOUR_AD_CODE_ID";

    /**
     * In the shown code, onClose is called with the newly loaded ad right after render() is
     * started, not when the ad is dismissed.
     */
    public interface AdCallback {
        void onClose(TTNativeExpressAd expressAd);

        /**
         * 渲染失败
         */
        void onRenderFail(String msg);

        /**
         * 渲染成功
         */
        void onRenderSuccess(View view, float width, float height);

        void onAdShow();

        void onAdClicked();
    }

    /**
     * The SDK manager may ask for permissions through this context before the native loader is
     * created; a null callback means every event is dropped.
     */
    public NativeAdLoader(Context context, String codeId, AdCallback callback) {
        this.codeId = codeId;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        listener = callback;
    }

    /**
     * @param adCount 广告数量
     * @param adWidth 宽度
     * @param adHeight 高度
     */
    public void loadAd(int adCount, float adWidth, float adHeight) {
        // Only the count and the template view size come from the caller; image size and
        // orientation are fixed. For example, loadAd(3, 360, 200) asks for up to three 360x200
        // ads, though only the first returned is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(adWidth, adHeight)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)//期望图片的大小
                .setOrientation(1)
                .build();
        // The slot is already built, but nothing is sent once the loader has been destroyed.
        if (null == adNative) {
            if (null != listener) {
                listener.onRenderFail("初始化未完成");
            }
            return;
        }

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // The SDK's error code and message are not forwarded; the caller only receives a fixed
            // text.
            @Override
            public void onError(int i, String s) {
                if (null != listener) {
                    listener.onRenderFail("请求广告失败");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (null == list || list.size()==0) {
                    if (null != listener) {
                        listener.onRenderFail("无请求广告返回");
                    }
                } else {
                    // The listener is bound before render() so that the render success or failure
                    // events have somewhere to go.
                    expressAd = list.get(0);
                    bindInteractionListener(expressAd);
                    expressAd.render();
                    if (null != listener) {
                        listener.onClose(expressAd);
                    }
                }
            }
        });
    }

    /**
     * 横幅广告 (轮播)
     * @param adCount 广告数量
     * @param adWidth 宽度
     * @param adHeight 高度
     */
    public void loadBannerAd(int adCount, float adWidth, float adHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(adWidth, adHeight)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)//期望图片的大小
                .setOrientation(1)
                .build();
        if (null == adNative) {
            if (null != listener) {
                listener.onRenderFail("初始化未完成");
            }
            return;
        }
        // Same flow as loadAd, but it uses the banner request and sets a rotation interval on the
        // ad.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (null != listener) {
                    listener.onRenderFail("请求广告失败");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (null == list || list.size()==0) {
                    if (null != listener) {
                        listener.onRenderFail("无请求广告返回");
                    }
                } else {
                    expressAd = list.get(0);
                    // 30 * 1000 gives 30000 ms, so the banner rotates every 30 seconds.
                    expressAd.setSlideIntervalTime(30 * 1000); //设置轮播间隔 ms
                    bindInteractionListener(expressAd);
                    expressAd.render();
                    if (null != listener) {
                        listener.onClose(expressAd);
                    }
                }
            }
        });
    }

    /**
     * Forwards the SDK's four interaction events to the callback. The integer arguments are
     * dropped. Only render success passes on the view with its reported width and height; render
     * failure passes just the SDK's message.
     */
    private void bindInteractionListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (null != listener) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                if (null != listener) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                if (null != listener) {
                    listener.onRenderFail(s);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (null != listener) {
                    listener.onRenderSuccess(view, v, v1);
                }
            }
        });
    }

    /**
     * Destroys the held ad through the SDK before dropping the references the load methods and
     * event forwarders depend on.
     */
    public void onDestroy() {
        if (null != adNative) {
            adNative = null;
        }
        if (null != expressAd) {
            expressAd.destroy();
        }
        if (null != listener) {
            listener = null;
        }
    }
}
