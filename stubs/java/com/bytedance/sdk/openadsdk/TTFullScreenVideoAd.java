// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; a loaded full-screen video. Showing it plays it through: it shows, completes and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("tag_id", slot.codeId);
        return info;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        }, 0);
    }
}
