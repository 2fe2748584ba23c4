package com.obdatix.common.ad;

import java.io.Serializable;

/**
 * What a rewarded video ad is loaded with and reports back: the user id, the media extra passed
 * through to the reward callback (the order as JSON), and the ad's tag id (transId) once shown.
 */
public class VideoBean implements Serializable {
    private String uid;
    private String mediaExtra;
    private String transId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
