/*
 * Copies the full-screen ad's "tag_id" media extra into the video bean's transaction id; when the
 * extra map or that key is missing, the bean is left as it was.
 */
package com.galrarel.customer.signin.widget.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;

public class AdTagBinder {

    public static void setupTagId(TTFullScreenVideoAd videoAd, TaskIncentiveResp.VideoBean videoBean) {
        if (videoAd.getMediaExtraInfo() != null && null != videoAd.getMediaExtraInfo().get("tag_id")) {
            videoBean.setTransId((String) videoAd.getMediaExtraInfo().get("tag_id"));
        }
    }
}
