/*
 * Process-wide static holder for the current SDK task configuration, the current ShouGuan ad and
 * the user's cid and cuid. Each setter replaces the stored object, but when the new object names
 * the same item as the old one it first copies over state that only the old object carries.
 */
package com.drabevia.sdk.mdsdk.common;

import com.drabevia.sdk.mdsdk.TaskInfo;
import com.drabevia.sdk.mdsdk.shouguan.bean.ShouGuanAdBean;

public class CommonCache {
    /**
     * Both holders start as empty instances, so getters return non-null until a setter is given
     * null.
     */
    private static ShouGuanAdBean shouGuanAd = new ShouGuanAdBean();
    private static TaskInfo sdkConfig = new TaskInfo();
    public static String userCid = null;
    public static String userCuid = null;

    public static TaskInfo getSdkConfig() {
        return sdkConfig;
    }

    public static void setSdkConfig(TaskInfo sdkConfigs) {
        try {
            // A null subtitle on the incoming config throws here; the catch only logs, and the
            // assignment below still runs.
            if (sdkConfig != null && sdkConfigs!=null && sdkConfigs.getSubtitle().equals(sdkConfig.getSubtitle())) {
                sdkConfigs.setRatio(sdkConfig.getRatio());
                sdkConfigs.setItems(sdkConfig.getItems());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Runs whether or not the carry-over succeeded, so a null argument clears the cache.
        sdkConfig = sdkConfigs;
    }

    public static void setShouGuanAd(ShouGuanAdBean ad) {
        try {
            // Package names must match for the old activity list to be kept; a null package name
            // throws and is only logged.
            if (shouGuanAd != null&& ad!=null && ad.getMPkgName().equals(shouGuanAd.getMPkgName())) {
                ad.setActivityList(shouGuanAd.getActivityList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        shouGuanAd = ad;
    }

    public static ShouGuanAdBean getShouGuanAd() {
        return shouGuanAd;
    }
}
