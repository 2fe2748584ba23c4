// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; a loaded splash ad. Its view is a plain "广告" screen with a skip label; once the listener is set
// it reports the ad shown, and the ad's time is over after three seconds unless it was skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final long SHOW_MILLIS = 3000;

    private final TextView view;
    private AdInteractionListener listener;
    private boolean finished;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告    跳过");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#3F51B5"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished && listener != null) {
                    finished = true;
                    listener.onAdSkip();
                }
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTNativeExpressAd.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, TTNativeExpressAd.INTERACTION_TYPE_BROWSER);
            }
        }, 0);
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    listener.onAdTimeOver();
                }
            }
        }, SHOW_MILLIS);
    }
}
