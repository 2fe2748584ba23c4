// Stand-in for the TMSDK (Tencent coin-task and ad SDK) ad manager, which can't be had: it hands out the number of
// app ads that each position asks for and records each reported event.
package com.tmsdk.module.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager {
    /** Every event reported so far, oldest first, as "event:uniqueKey". */
    public final List<String> events = new ArrayList<>();
    private int served;

    public void init() {
    }

    public HashMap<AdConfig, List<StyleAdEntity>> getMultPositionAdByList(List<AdConfig> configs, long timeoutMs) {
        HashMap<AdConfig, List<StyleAdEntity>> ads = new HashMap<>();
        for (AdConfig config : configs) {
            List<StyleAdEntity> list = new ArrayList<>();
            for (int i = 0; i < config.getAdNum(); i++) {
                int n = ++served;
                StyleAdEntity entity = new StyleAdEntity();
                entity.mUniqueKey = "sg" + n;
                entity.mAdStyle = StyleAdEntity.AD_STYLE.TITLE_AD;
                entity.mAdType = StyleAdEntity.AD_TYPE.APP;
                entity.mPkgName = "com.example.cpa" + n;
                entity.mMainTitle = "试玩应用 " + n;
                entity.mSubTitle = "应用 " + n;
                entity.mBtnText = "下载";
                list.add(entity);
            }
            ads.put(config, list);
        }
        return ads;
    }

    private AdAppReportResult report(String event, StyleAdEntity entity) {
        events.add(event + ":" + entity.mUniqueKey);
        return new AdAppReportResult(event, entity.mUniqueKey);
    }

    public AdAppReportResult onAdDisplay(StyleAdEntity entity) {
        return report("display", entity);
    }

    public AdAppReportResult onAdClick(StyleAdEntity entity) {
        return report("click", entity);
    }

    public AdAppReportResult onAdAppDownloadStart(StyleAdEntity entity) {
        return report("downloadStart", entity);
    }

    public AdAppReportResult onAdAppDownloadSucceed(StyleAdEntity entity, String path) {
        return report("downloadSucceed", entity);
    }

    public AdAppReportResult onAdAppInstall(StyleAdEntity entity) {
        return report("install", entity);
    }

    public AdAppReportResult onAdAppActive(StyleAdEntity entity) {
        return report("active", entity);
    }
}
