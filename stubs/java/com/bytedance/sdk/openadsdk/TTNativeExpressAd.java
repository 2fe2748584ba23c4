// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; a loaded template ad. Rendering makes its view (a plain "广告" label with a "×" that opens the
// dislike choice) and reports it rendered and shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    static final int INTERACTION_TYPE_BROWSER = 2;

    private final AdSlot slot;
    private final LinearLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.parseColor("#333333"));
        view.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.parseColor("#666666"));
        view.addView(close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣");
                }
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            }
        }, 0);
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
