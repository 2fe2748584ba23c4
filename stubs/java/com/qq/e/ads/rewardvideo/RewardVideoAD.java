// Stand-in for the outside ad SDK (com.qq.e, GDT): nothing is fetched; a reward video. Loading it (with a placement id) makes it ready for half an hour; showing it plays
// it through: it shows, completes, rewards and closes, each through the listener.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    static final long VALID_MILLIS = 30 * 60 * 1000;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(4001, "placement id is empty"));
                    return;
                }
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }
}
