// Stand-in for the TMSDK (Tencent coin-task and ad SDK) ad position request, which can't be had.
package com.tmsdk.module.ad;

import android.os.Bundle;

public class AdConfig {
    public enum BUSINESS { COIN_DOWNLOAD_APP_AD, COIN_VIDEO_EXIT }

    public enum AD_KEY { AD_NUM }

    private final BUSINESS business;
    private final Bundle extras;

    public AdConfig(BUSINESS business, Bundle extras) {
        this.business = business;
        this.extras = extras;
    }

    public BUSINESS getBusiness() {
        return business;
    }

    int getAdNum() {
        return extras == null ? 1 : extras.getInt(AD_KEY.AD_NUM.name(), 1);
    }
}
