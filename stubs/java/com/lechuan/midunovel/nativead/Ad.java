// Stand-in for the outside ad SDK (com.lechuan.midunovel.nativead): nothing is fetched; an ad of a slot. Loading it (with a slot id) reports it received; showing it opens and closes
// its page through the callback.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class Ad {

    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdCallBack callBack;
    private boolean loaded;

    public Ad(String appKey, String slotId) {
        this(appKey, slotId, null);
    }

    public Ad(String appKey, String slotId, String userId) {
        this.slotId = slotId;
    }

    public void init(Activity activity, ViewGroup container, int type, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean preload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                loaded = !TextUtils.isEmpty(slotId);
                if (loaded) {
                    callBack.onReceiveAd();
                } else {
                    callBack.onFailedToReceiveAd();
                }
            }
        });
    }

    public void show() {
        if (!loaded || callBack == null) {
            return;
        }
        final AdCallBack shownTo = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                shownTo.onActivityShow();
                shownTo.onActivityClose();
            }
        });
    }

    /** The ad's page closes as soon as it opens, so Back is never the ad's to take. */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    public void destroy() {
        callBack = null;
        handler.removeCallbacksAndMessages(null);
    }
}
