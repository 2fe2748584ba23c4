package com.drabevia.sdk.mdsdk;

import android.app.Activity;

import com.drabevia.sdk.mdsdk.common.AdData;

/** What MdAdManager asks of the part that opens, downloads and reports tasks (AdOpener). */
public interface AdHandler {
    void onError(int code, String msg, String uuid);

    void startDownload(Activity act, AdData adData);

    void clearDownloading(String id);

    void openMiniProgram(AdData adData);

    void openMarketSearch(AdData data, HttpCallback callback);

    void openTask(Activity activity, AdData data);

    void openOrDownload(AdData data, HttpCallback callback);

    void report(String adId);

    void reportDetail(int type, String from, String pkgName);
}
