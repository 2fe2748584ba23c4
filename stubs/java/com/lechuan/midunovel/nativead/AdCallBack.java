// Stand-in for the outside ad SDK (com.lechuan.midunovel.nativead): nothing is fetched; told what the ad does.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onActivityClose();

    void onActivityShow();

    void onRewardClose();

    void onRewardShow();

    void onPrizeClose();

    void onPrizeShow();
}
