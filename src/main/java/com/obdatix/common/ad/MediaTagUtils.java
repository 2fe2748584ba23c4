/*
 * Copies the tag_id entry of a full-screen ad's media extra map into the bean's transId; a missing
 * map or entry leaves the bean unchanged.
 */
package com.obdatix.common.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 从广告的透传信息中读取tag id并写入VideoBean
 */
public class MediaTagUtils {

    public static void setupTagId(TTFullScreenVideoAd ttNativeExpressAd, VideoBean rewardBean) {
        if (ttNativeExpressAd.getMediaExtraInfo() == null) {
            return;
        }

        if (ttNativeExpressAd.getMediaExtraInfo().get("tag_id") != null) {
            rewardBean.setTransId((String) ttNativeExpressAd.getMediaExtraInfo().get("tag_id"));
        }
    }
}
