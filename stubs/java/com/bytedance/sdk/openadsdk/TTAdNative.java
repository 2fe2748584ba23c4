// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; loads ads. A request with an ad slot id loads at once; one without fails with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        }, 0);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
                listener.onFullScreenVideoCached();
            }
        }, 0);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        }, 0);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /** The stand-in's splash loads at once, well within any timeout. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        }, 0);
    }
}
